/*
 * Reads a JSON object with capitalized keys into an RtspStreamPropertiesDataModel and writes one
 * back out with the same thirteen keys. The options table fixes an index for each key. fromJson
 * switches on that index to fill one local per property, and once the object is closed it builds
 * the model, throwing if a required key never appeared. The per-type adapters, fetched from the
 * Moshi instance in the constructor, convert the values in both directions, and toJson emits every
 * key in the same order as the options table.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RtspStreamPropertiesDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RtspStreamPropertiesDataModel>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order. Reordering or inserting a name without renumbering those
     * branches would send values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BufferVpnStreamingInMs", "BufferDirectStreamingInMs",
            "DynamicProxyUrl", "DynamicDirectUrl", "DirectConnectionMayWork",
            "DynamicPlaybackUrlFormatStrings", "Login", "Password", "PlaybackUrlDateTimeFormat",
            "PlaybackUrlTimeZone", "SessionTokenExpirationTimeUtc", "SupportsFullDuplex",
            "VpnForcedDelayMs")

    /**
     * Shared by all three Int properties: both buffer sizes and VpnForcedDelayMs. It is requested
     * for the primitive int type, and fromJson still guards each read against a null result.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "bufferVpnStreamingInMs")

    /**
     * Resolves the same String type as stringAdapter. Whether a JSON null is allowed is decided at
     * each call site, not by the adapter. The four optional strings keep the null, while the
     * fields read through stringAdapter throw.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "dynamicProxyUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dynamicDirectUrl")

    /**
     * Used for both DirectConnectionMayWork and SupportsFullDuplex.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "directConnectionMayWork")

    /**
     * Built from a parameterized List type, so each array element is converted by whatever adapter
     * Moshi supplies for DynamicPlaybackUrlFormatStringMapDataModel.
     */
    private val listOfDynamicPlaybackUrlFormatStringMapDataModelAdapter:
                JsonAdapter<List<DynamicPlaybackUrlFormatStringMapDataModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    DynamicPlaybackUrlFormatStringMapDataModel::class.java),
                    emptySet(), "dynamicPlaybackUrlFormatStrings")

    /**
     * The capacity of 51 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 29 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RtspStreamPropertiesDataModel").append(')') }

    /**
     * Each local stays null until its key is read, so null means "not seen yet". A key that
     * appears twice is simply overwritten, and the last value wins. A required key sent as JSON
     * null fails at once with unexpectedNull. A required key that never appears fails only after
     * the loop, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): RtspStreamPropertiesDataModel {
        var bufferVpnStreamingInMs: Int? = null
        var bufferDirectStreamingInMs: Int? = null
        var dynamicProxyUrl: String? = null
        var dynamicDirectUrl: String? = null
        var directConnectionMayWork: Boolean? = null
        var dynamicPlaybackUrlFormatStrings:
                List<DynamicPlaybackUrlFormatStringMapDataModel>? = null
        var login: String? = null
        var password: String? = null
        var playbackUrlDateTimeFormat: String? = null
        var playbackUrlTimeZone: String? = null
        var sessionTokenExpirationTimeUtc: String? = null
        var supportsFullDuplex: Boolean? = null
        var vpnForcedDelayMs: Int? = null
        // The input must be a JSON object; the reader rejects any other token here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a known name and returns its index, or returns -1 without
            // consuming an unknown one.
            when (reader.selectName(options)) {
                0 -> bufferVpnStreamingInMs = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bufferVpnStreamingInMs",
                        "BufferVpnStreamingInMs", reader)
                1 -> bufferDirectStreamingInMs = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bufferDirectStreamingInMs",
                        "BufferDirectStreamingInMs", reader)
                // Optional: {"DynamicProxyUrl": null} and an absent key both leave dynamicProxyUrl
                // null, and neither is an error.
                2 -> dynamicProxyUrl = nullableStringAdapter.fromJson(reader)
                3 -> dynamicDirectUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dynamicDirectUrl", "DynamicDirectUrl",
                        reader)
                4 -> directConnectionMayWork = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("directConnectionMayWork",
                        "DirectConnectionMayWork", reader)
                // Only null is rejected, so an empty array [] is accepted as an empty list.
                5 -> dynamicPlaybackUrlFormatStrings =
                        listOfDynamicPlaybackUrlFormatStringMapDataModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dynamicPlaybackUrlFormatStrings",
                        "DynamicPlaybackUrlFormatStrings", reader)
                // Login and Password are both optional and may stay null in the built model.
                6 -> login = nullableStringAdapter.fromJson(reader)
                7 -> password = nullableStringAdapter.fromJson(reader)
                8 -> playbackUrlDateTimeFormat = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playbackUrlDateTimeFormat",
                        "PlaybackUrlDateTimeFormat", reader)
                9 -> playbackUrlTimeZone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playbackUrlTimeZone", "PlaybackUrlTimeZone",
                        reader)
                // The expiration time is kept as the raw string; no date parsing happens here.
                10 -> sessionTokenExpirationTimeUtc = nullableStringAdapter.fromJson(reader)
                11 -> supportsFullDuplex = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportsFullDuplex", "SupportsFullDuplex",
                        reader)
                12 -> vpnForcedDelayMs = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vpnForcedDelayMs", "VpnForcedDelayMs",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array.
                    // Without it, the loop would read that value as the next name and lose its
                    // place in the object.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before the model is built; this also checks that no tokens are
        // left inside it.
        reader.endObject()
        // This is the required-field check. For example, JSON with every key except
        // PlaybackUrlTimeZone reaches this point, and the null local makes missingProperty throw
        // with the reader's path. The four optional fields pass through unchanged.
        return RtspStreamPropertiesDataModel(
                bufferVpnStreamingInMs = bufferVpnStreamingInMs ?: throw Util.missingProperty(
                        "bufferVpnStreamingInMs", "BufferVpnStreamingInMs", reader),
                bufferDirectStreamingInMs = bufferDirectStreamingInMs ?: throw Util.missingProperty(
                        "bufferDirectStreamingInMs", "BufferDirectStreamingInMs", reader),
                dynamicProxyUrl = dynamicProxyUrl,
                dynamicDirectUrl = dynamicDirectUrl ?: throw Util.missingProperty(
                        "dynamicDirectUrl", "DynamicDirectUrl", reader),
                directConnectionMayWork = directConnectionMayWork ?: throw Util.missingProperty(
                        "directConnectionMayWork", "DirectConnectionMayWork", reader),
                dynamicPlaybackUrlFormatStrings = dynamicPlaybackUrlFormatStrings
                        ?: throw Util.missingProperty("dynamicPlaybackUrlFormatStrings",
                        "DynamicPlaybackUrlFormatStrings", reader),
                login = login,
                password = password,
                playbackUrlDateTimeFormat = playbackUrlDateTimeFormat
                        ?: throw Util.missingProperty("playbackUrlDateTimeFormat",
                        "PlaybackUrlDateTimeFormat", reader),
                playbackUrlTimeZone = playbackUrlTimeZone
                        ?: throw Util.missingProperty("playbackUrlTimeZone",
                        "PlaybackUrlTimeZone", reader),
                sessionTokenExpirationTimeUtc = sessionTokenExpirationTimeUtc,
                supportsFullDuplex = supportsFullDuplex ?: throw Util.missingProperty(
                        "supportsFullDuplex", "SupportsFullDuplex", reader),
                vpnForcedDelayMs = vpnForcedDelayMs ?: throw Util.missingProperty(
                        "vpnForcedDelayMs", "VpnForcedDelayMs", reader)
        )
    }

    /**
     * A null model is rejected here instead of being written as JSON null; the message points
     * callers to nullSafe() for that case.
     */
    override fun toJson(writer: JsonWriter, value_: RtspStreamPropertiesDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are written every time, in options order, including the nullable ones.
        // Whether a null optional value appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("BufferVpnStreamingInMs")
        intAdapter.toJson(writer, value_.bufferVpnStreamingInMs)
        writer.name("BufferDirectStreamingInMs")
        intAdapter.toJson(writer, value_.bufferDirectStreamingInMs)
        writer.name("DynamicProxyUrl")
        nullableStringAdapter.toJson(writer, value_.dynamicProxyUrl)
        writer.name("DynamicDirectUrl")
        stringAdapter.toJson(writer, value_.dynamicDirectUrl)
        writer.name("DirectConnectionMayWork")
        booleanAdapter.toJson(writer, value_.directConnectionMayWork)
        writer.name("DynamicPlaybackUrlFormatStrings")
        listOfDynamicPlaybackUrlFormatStringMapDataModelAdapter.toJson(writer,
                value_.dynamicPlaybackUrlFormatStrings)
        // Login and Password are written back exactly as held, null or not.
        writer.name("Login")
        nullableStringAdapter.toJson(writer, value_.login)
        writer.name("Password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("PlaybackUrlDateTimeFormat")
        stringAdapter.toJson(writer, value_.playbackUrlDateTimeFormat)
        writer.name("PlaybackUrlTimeZone")
        stringAdapter.toJson(writer, value_.playbackUrlTimeZone)
        writer.name("SessionTokenExpirationTimeUtc")
        nullableStringAdapter.toJson(writer, value_.sessionTokenExpirationTimeUtc)
        writer.name("SupportsFullDuplex")
        booleanAdapter.toJson(writer, value_.supportsFullDuplex)
        writer.name("VpnForcedDelayMs")
        intAdapter.toJson(writer, value_.vpnForcedDelayMs)
        writer.endObject()
    }
}
