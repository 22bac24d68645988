/*
 * Reads and writes ReportMessage as a JSON object with keys type and status, both handled by one
 * String adapter from the supplied Moshi. fromJson accepts the keys in any order, skips unknown
 * ones, and throws if either is null or missing. toJson writes type, then status.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "status")

    /**
     * One String adapter with no qualifier annotations serves both type and status.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ReportMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): ReportMessage {
        reader.beginObject()
        var type: String? = null
        var status: String? = null
        // A duplicated key overwrites the local, so its last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; a key that never appears is caught by the
                    // missingProperty checks after the loop, with type checked first.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReportMessage(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, message: ReportMessage?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, message.type)
        writer.name("status")
        stringAdapter.toJson(writer, message.status)
        writer.endObject()
    }
}
