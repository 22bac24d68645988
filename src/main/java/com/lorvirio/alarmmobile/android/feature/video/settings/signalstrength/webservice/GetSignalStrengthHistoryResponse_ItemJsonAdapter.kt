/*
 * Reads and writes one signal strength history entry as JSON with Moshi. fromJson accepts
 * SignalStrength and UTCTimestamp in any order and skips unknown keys. It requires UTCTimestamp
 * but lets SignalStrength be missing or null. toJson writes both keys back.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSignalStrengthHistoryResponse_ItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSignalStrengthHistoryResponse.Item>() {
    /**
     * Index 0 is SignalStrength and 1 is UTCTimestamp, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SignalStrength", "UTCTimestamp")

    /**
     * javaObjectType asks for the boxed Integer adapter, which can read and write JSON null,
     * unlike the primitive int adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "signalStrength")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "utcTimestamp")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetSignalStrengthHistoryResponse.Item")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetSignalStrengthHistoryResponse.Item {
        var signalStrength: Int? = null
        var utcTimestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing SignalStrength and an explicit null both end as null in the item. No
                // flag is needed because the constructor has no default to preserve.
                0 -> signalStrength = nullableIntAdapter.fromJson(reader)
                1 -> {
                    utcTimestamp = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("utcTimestamp", "UTCTimestamp", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetSignalStrengthHistoryResponse.Item(
                signalStrength = signalStrength,
                utcTimestamp = utcTimestamp ?: throw Util.missingProperty("utcTimestamp", "UTCTimestamp",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSignalStrengthHistoryResponse.Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SignalStrength")
        nullableIntAdapter.toJson(writer, value_.signalStrength)
        writer.name("UTCTimestamp")
        longAdapter.toJson(writer, value_.utcTimestamp)
        writer.endObject()
    }
}
