/*
 * Converts OpenEyeStreamPropertiesDataModel to and from a JSON object with nine keys: seven
 * required strings and two optional booleans that default to false. fromJson fills local variables
 * through the options table and records in mask0 which of the two booleans were present. It then
 * picks either the plain constructor or Kotlin's synthetic defaults constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes all nine keys in options order, nulls are
 * rejected in both directions, and a missing string key throws after the whole object is read.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [OpenEyeStreamPropertiesDataModel].
 */
@Suppress("unused")
class OpenEyeStreamPropertiesDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<OpenEyeStreamPropertiesDataModel>() {


    /**
     * This order fixes the indexes selectName returns and must match the when branches and the
     * mask bits. Indexes 7 and 8 are the two booleans, with mask bits 0x80 and 0x100.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "VpnEndpoint",
            "DirectEndpoint",
            "Channel",
            "StreamName",
            "ProxyTokenKey",
            "ProxyTokenValue",
            "ProxyTokenExpirationTimeUtc",
            "ShouldRedistributeSvrFrames",
            "ShouldRedistributeSdCardFrames"
        )
    /**
     * One adapter instance is reused for all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet<Annotation>(),
            "vpnEndpoint"
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet<Annotation>(),
            "shouldRedistributeSvrFrames"
        )

    @Volatile
    private var constructorRef:
            Constructor<OpenEyeStreamPropertiesDataModel>? = null

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("OpenEyeStreamPropertiesDataModel")
        append(')')
    }

    /**
     * Key order in the input does not matter, and a repeated key keeps its last value. Unknown
     * keys are skipped whole, including any nested objects or arrays.
     */
    override fun fromJson(reader: JsonReader): OpenEyeStreamPropertiesDataModel {
        var vpnEndpoint: String? = null
        var directEndpoint: String? = null
        var channel: String? = null
        var streamName: String? = null
        var proxyTokenKey: String? = null
        var proxyTokenValue: String? = null
        var proxyTokenExpirationTimeUtc: String? = null
        // These start at the data class defaults so they hold the right values when passed to the
        // direct constructor. On the defaults path, the defaults constructor replaces any flag
        // whose mask bit is still set.
        var shouldRedistributeSvrFrames: Boolean = false
        var shouldRedistributeSdCardFrames: Boolean = false
        // Each set bit marks a parameter whose default should be used. Starting at -1 sets all 32
        // bits, and only bits 7 and 8 are ever cleared below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> vpnEndpoint =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("vpnEndpoint", "VpnEndpoint",
                            reader)
                1 -> directEndpoint =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("directEndpoint", "DirectEndpoint",
                            reader)
                2 -> channel =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("channel", "Channel", reader)
                3 -> streamName =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("streamName", "StreamName",
                            reader)
                4 -> proxyTokenKey =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("proxyTokenKey", "ProxyTokenKey",
                            reader)
                5 -> proxyTokenValue =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("proxyTokenValue", "ProxyTokenValue",
                            reader)
                6 -> proxyTokenExpirationTimeUtc =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("proxyTokenExpirationTimeUtc", "ProxyTokenExpirationTimeUtc",
                            reader)
                7 -> {
                    shouldRedistributeSvrFrames =
                        booleanAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull("shouldRedistributeSvrFrames", "ShouldRedistributeSvrFrames",
                                reader)
                    // Clearing bit 7 (0x80) records that ShouldRedistributeSvrFrames was present,
                    // so the parsed value is used instead of the default.
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    shouldRedistributeSdCardFrames =
                        booleanAdapter.fromJson(
                            reader
                        ) ?: throw Util.unexpectedNull("shouldRedistributeSdCardFrames", "ShouldRedistributeSdCardFrames",
                                reader)
                    // Clearing bit 8 (0x100) does the same for ShouldRedistributeSdCardFrames.
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE7F is -1 with bits 7 and 8 cleared, so this branch runs only when both boolean
        // keys were read. Example: JSON with all nine keys clears both bits and takes this path.
        // If ShouldRedistributeSdCardFrames is left out, bit 8 stays set, mask0 ends as
        // 0xFFFFFF7F, and the else branch runs.
        return if (mask0 == 0xFFFFFE7F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OpenEyeStreamPropertiesDataModel(
                vpnEndpoint = vpnEndpoint ?: throw Util.missingProperty("vpnEndpoint", "VpnEndpoint", reader),
                directEndpoint = directEndpoint ?: throw Util.missingProperty("directEndpoint", "DirectEndpoint", reader),
                channel = channel ?: throw Util.missingProperty("channel", "Channel", reader),
                streamName = streamName ?: throw Util.missingProperty("streamName", "StreamName", reader),
                proxyTokenKey = proxyTokenKey ?: throw Util.missingProperty("proxyTokenKey", "ProxyTokenKey",
                        reader),
                proxyTokenValue = proxyTokenValue ?: throw Util.missingProperty("proxyTokenValue", "ProxyTokenValue",
                        reader),
                proxyTokenExpirationTimeUtc = proxyTokenExpirationTimeUtc ?: throw Util.missingProperty("proxyTokenExpirationTimeUtc", "ProxyTokenExpirationTimeUtc", reader),
                shouldRedistributeSvrFrames = shouldRedistributeSvrFrames,
                shouldRedistributeSdCardFrames = shouldRedistributeSdCardFrames
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OpenEyeStreamPropertiesDataModel> =
                this.constructorRef
                    ?: OpenEyeStreamPropertiesDataModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also {
                            this.constructorRef = it }
            // Arguments follow the data class parameter order, then mask0, then null for the
            // marker parameter. The defaults constructor uses false for each boolean whose bit is
            // still set, and bits 0 to 6 have no effect because those parameters have no defaults.
            // The string arguments are null-checked as they are evaluated, so a missing string key
            // throws missingProperty before the object is created.
            localConstructor.newInstance(
                vpnEndpoint ?: throw Util.missingProperty("vpnEndpoint", "VpnEndpoint", reader),
                directEndpoint ?: throw Util.missingProperty("directEndpoint", "DirectEndpoint", reader),
                channel ?: throw Util.missingProperty("channel", "Channel", reader),
                streamName ?: throw Util.missingProperty("streamName", "StreamName", reader),
                proxyTokenKey ?: throw Util.missingProperty("proxyTokenKey", "ProxyTokenKey", reader),
                proxyTokenValue ?: throw Util.missingProperty("proxyTokenValue", "ProxyTokenValue", reader),
                proxyTokenExpirationTimeUtc ?: throw Util.missingProperty("proxyTokenExpirationTimeUtc", "ProxyTokenExpirationTimeUtc", reader),
                shouldRedistributeSvrFrames,
                shouldRedistributeSdCardFrames,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OpenEyeStreamPropertiesDataModel?) {
        if (value_ == null
        ) {
            // A null model throws here instead of being written as JSON null, so wrap the adapter
            // with nullSafe() wherever null can occur.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both booleans are always written, even when false, so output read back by fromJson takes
        // the direct-constructor path.
        writer.beginObject()
        writer.name("VpnEndpoint")
        stringAdapter.toJson(
            writer,
            value_.vpnEndpoint
        )
        writer.name("DirectEndpoint")
        stringAdapter.toJson(
            writer,
            value_.directEndpoint
        )
        writer.name("Channel")
        stringAdapter.toJson(
            writer,
            value_.channel
        )
        writer.name("StreamName")
        stringAdapter.toJson(
            writer,
            value_.streamName
        )
        writer.name("ProxyTokenKey")
        stringAdapter.toJson(
            writer,
            value_.proxyTokenKey
        )
        writer.name("ProxyTokenValue")
        stringAdapter.toJson(
            writer,
            value_.proxyTokenValue
        )
        writer.name("ProxyTokenExpirationTimeUtc")
        stringAdapter.toJson(
            writer,
            value_.proxyTokenExpirationTimeUtc
        )
        writer.name("ShouldRedistributeSvrFrames")
        booleanAdapter.toJson(
            writer,
            value_.shouldRedistributeSvrFrames
        )
        writer.name("ShouldRedistributeSdCardFrames")
        booleanAdapter.toJson(
            writer,
            value_.shouldRedistributeSdCardFrames
        )
        writer.endObject()
    }
}
