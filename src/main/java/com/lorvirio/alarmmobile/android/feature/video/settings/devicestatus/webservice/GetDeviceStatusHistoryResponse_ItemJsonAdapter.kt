/*
 * Converts a single history entry between JSON and GetDeviceStatusHistoryResponse.Item with Moshi.
 * fromJson matches IsOnline and UTCTimestamp by index, delegates each to a primitive adapter and
 * skips any other key, requiring both values. toJson writes the same two keys back in that order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [GetDeviceStatusHistoryResponse.Item].
 */
internal class GetDeviceStatusHistoryResponse_ItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetDeviceStatusHistoryResponse.Item>() {
    /**
     * Index 0 is IsOnline and 1 is UTCTimestamp, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsOnline", "UTCTimestamp")


    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOnline")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "utcTimestamp")

    /**
     * 57 is the exact length of the resulting text, 21 characters of prefix, 35 of type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetDeviceStatusHistoryResponse.Item")
        append(')')
    }

    /**
     * Both properties are non-null with no defaults, so no Set flags are needed: an explicit null
     * throws unexpectedNull inside the loop, and a missing key throws missingProperty when the
     * Item is built.
     */
    override fun fromJson(reader: JsonReader): GetDeviceStatusHistoryResponse.Item {
        var isOnline: Boolean? = null
        var utcTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isOnline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnline",
                    "IsOnline", reader)

                // The timestamp is stored exactly as read; the scaling by 1000 happens only in
                // Item.toModel.
                1 -> utcTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("utcTimestamp",
                    "UTCTimestamp", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetDeviceStatusHistoryResponse.Item(
            isOnline = isOnline ?: throw Util.missingProperty("isOnline", "IsOnline", reader),
            utcTimestamp = utcTimestamp ?: throw Util.missingProperty("utcTimestamp", "UTCTimestamp", reader)
        )
    }

    /**
     * Rejects a null Item instead of writing JSON null; wrap with nullSafe() for nullable output.
     */
    override fun toJson(writer: JsonWriter, value_: GetDeviceStatusHistoryResponse.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsOnline")
        booleanAdapter.toJson(writer, value_.isOnline)
        writer.name("UTCTimestamp")
        longAdapter.toJson(writer, value_.utcTimestamp)
        writer.endObject()
    }
}
