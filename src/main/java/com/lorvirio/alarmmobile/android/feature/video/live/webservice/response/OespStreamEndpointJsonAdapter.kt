/*
 * Reads and writes the JSON object for OespStreamEndpoint with Moshi, mapping twelve capitalized
 * keys to the model's properties. fromJson collects each recognized key into a local nullable
 * variable. It then builds the object through one of two constructors, depending on whether the
 * StreamQualityRetrievalResult key was seen, and copies every other value that was read onto the
 * new instance's mutable properties. toJson writes all twelve keys in one fixed order. The three
 * value adapters are fetched from the Moshi instance once, when the adapter is constructed, and
 * are reused for every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OespStreamEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<OespStreamEndpoint>() {

    /**
     * The position of each key in this list is the index selectName returns, so the branch numbers
     * in fromJson depend on this order; inserting or reordering a key means renumbering those
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StreamQualityRetrievalResult",
        "VpnEndpoint",
        "DirectEndpoint",
        "Channel",
        "StreamName",
        "ProxyTokenKey",
        "ProxyTokenValue",
        "ProxyTokenExpirationTimeUtc",
        "SupportsDownstreamAudio",
        "SupportsUpstreamAudio",
        "ShouldRedistributeSvrFrames",
        "ShouldRedistributeSdCardFrames")

    private val streamQualityRetrievalEnumAdapter: JsonAdapter<StreamQualityRetrievalEnum> =
        moshi.adapter<StreamQualityRetrievalEnum>(StreamQualityRetrievalEnum::class.java, emptySet(),
                "streamQualityRetrievalResult")

    /**
     * One string adapter serves all seven string keys and one boolean adapter serves all four
     * boolean keys; the name passed as the third argument only labels the lookup in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "vpnEndpoint")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "supportsDownstreamAudio")

    /**
     * Caches the reflective default-arguments constructor after its first lookup; two threads that
     * miss the cache at the same time each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<OespStreamEndpoint>? = null

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("OespStreamEndpoint").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OespStreamEndpoint {
        var streamQualityRetrievalResult: StreamQualityRetrievalEnum? = null
        var vpnEndpoint: String? = null
        var directEndpoint: String? = null
        var channel: String? = null
        var streamName: String? = null
        var proxyTokenKey: String? = null
        var proxyTokenValue: String? = null
        var proxyTokenExpirationTimeUtc: String? = null
        var supportsDownstreamAudio: Boolean? = null
        var supportsUpstreamAudio: Boolean? = null
        var shouldRedistributeSvrFrames: Boolean? = null
        var shouldRedistributeSdCardFrames: Boolean? = null
        // Bit 0 is cleared once streamQualityRetrievalResult was read; if it stays set,
        // the default-arguments constructor supplies that value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options, and that key and its value
            // are skipped; if a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull instead of falling
                    // back to a default, and every other key below follows the same rule.
                    streamQualityRetrievalResult = streamQualityRetrievalEnumAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamQualityRetrievalResult",
                                "StreamQualityRetrievalResult", reader)
                    // Clears only bit 0, turning -1 into -2 (0xfffffffe), which is the exact value
                    // the constructor choice after the loop tests for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    vpnEndpoint = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vpnEndpoint", "VpnEndpoint", reader)
                }

                2 -> {
                    directEndpoint = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("directEndpoint", "DirectEndpoint", reader)
                }

                3 -> {
                    channel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("channel", "Channel", reader)
                }

                4 -> {
                    streamName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamName", "StreamName", reader)
                }

                5 -> {
                    proxyTokenKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proxyTokenKey", "ProxyTokenKey", reader)
                }

                6 -> {
                    proxyTokenValue = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proxyTokenValue", "ProxyTokenValue", reader)
                }

                7 -> {
                    proxyTokenExpirationTimeUtc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proxyTokenExpirationTimeUtc",
                                "ProxyTokenExpirationTimeUtc", reader)
                }

                8 -> {
                    supportsDownstreamAudio = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportsDownstreamAudio", "SupportsDownstreamAudio", reader)
                }

                9 -> {
                    supportsUpstreamAudio = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportsUpstreamAudio", "SupportsUpstreamAudio", reader)
                }

                10 -> {
                    shouldRedistributeSvrFrames = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shouldRedistributeSvrFrames",
                                "ShouldRedistributeSvrFrames", reader)
                }

                11 -> {
                    shouldRedistributeSdCardFrames = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shouldRedistributeSdCardFrames",
                                "ShouldRedistributeSdCardFrames", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: input that contains StreamQualityRetrievalResult leaves mask0 at -2, so the
        // one-argument constructor is called directly. Input without that key keeps mask0 at -1,
        // so the reflective call passes a null enum with bit 0 set, and Kotlin's default-arguments
        // constructor substitutes the declared default.
        val result: OespStreamEndpoint = if (mask0 == 0xfffffffe.toInt()) {
            OespStreamEndpoint(streamQualityRetrievalResult as StreamQualityRetrievalEnum)
        } else {
            val localConstructor: Constructor<OespStreamEndpoint> = this.constructorRef
                ?: OespStreamEndpoint::class.java.getDeclaredConstructor(StreamQualityRetrievalEnum::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter that Kotlin's
            // default-arguments constructor requires.
            localConstructor.newInstance(streamQualityRetrievalResult, mask0, null)
        }

        // A key absent from the JSON leaves its local at null, so the property keeps the value the
        // new instance was given; only keys that were actually read overwrite it.
        result.vpnEndpoint = vpnEndpoint ?: result.vpnEndpoint
        result.directEndpoint = directEndpoint ?: result.directEndpoint
        result.channel = channel ?: result.channel
        result.streamName = streamName ?: result.streamName
        result.proxyTokenKey = proxyTokenKey ?: result.proxyTokenKey
        result.proxyTokenValue = proxyTokenValue ?: result.proxyTokenValue
        result.proxyTokenExpirationTimeUtc = proxyTokenExpirationTimeUtc ?: result.proxyTokenExpirationTimeUtc
        result.supportsDownstreamAudio = supportsDownstreamAudio ?: result.supportsDownstreamAudio
        result.supportsUpstreamAudio = supportsUpstreamAudio ?: result.supportsUpstreamAudio
        result.shouldRedistributeSvrFrames = shouldRedistributeSvrFrames ?: result.shouldRedistributeSvrFrames
        result.shouldRedistributeSdCardFrames = shouldRedistributeSdCardFrames ?: result.shouldRedistributeSdCardFrames
        return result
    }

    override fun toJson(writer: JsonWriter, value: OespStreamEndpoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // Keys are written with the same spelling as options, so fromJson can read back everything
        // this method writes.
        writer.name("StreamQualityRetrievalResult")
        streamQualityRetrievalEnumAdapter.toJson(writer, value.streamQualityRetrievalResult)

        writer.name("VpnEndpoint")
        stringAdapter.toJson(writer, value.vpnEndpoint)

        writer.name("DirectEndpoint")
        stringAdapter.toJson(writer, value.directEndpoint)

        writer.name("Channel")
        stringAdapter.toJson(writer, value.channel)

        writer.name("StreamName")
        stringAdapter.toJson(writer, value.streamName)

        writer.name("ProxyTokenKey")
        stringAdapter.toJson(writer, value.proxyTokenKey)

        writer.name("ProxyTokenValue")
        stringAdapter.toJson(writer, value.proxyTokenValue)

        writer.name("ProxyTokenExpirationTimeUtc")
        stringAdapter.toJson(writer, value.proxyTokenExpirationTimeUtc)

        writer.name("SupportsDownstreamAudio")
        booleanAdapter.toJson(writer, value.supportsDownstreamAudio)

        writer.name("SupportsUpstreamAudio")
        booleanAdapter.toJson(writer, value.supportsUpstreamAudio)

        writer.name("ShouldRedistributeSvrFrames")
        booleanAdapter.toJson(writer, value.shouldRedistributeSvrFrames)

        writer.name("ShouldRedistributeSdCardFrames")
        booleanAdapter.toJson(writer, value.shouldRedistributeSdCardFrames)

        writer.endObject()
    }
}
