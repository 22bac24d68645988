/*
 * Reads and writes InfoMessage as a JSON object with one info key, using a String adapter from the
 * supplied Moshi for the value. fromJson skips every other key and requires info to be present and
 * non-null; toJson writes only info.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "info")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("InfoMessage").append(')')
    }

    override fun fromJson(reader: JsonReader): InfoMessage {
        reader.beginObject()
        var info: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for info throws at once; if the key never appears, the check
                    // after the loop throws instead.
                    info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                        "info", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InfoMessage(
            info = info ?: throw Util.missingProperty("info", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, message: InfoMessage?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        stringAdapter.toJson(writer, message.info)
        writer.endObject()
    }
}
