/*
 * Converts between JSON objects with "type" and "sdp" string keys and SessionDescriptionJSON
 * values in both directions, using one shared String adapter. Reading fills two local nullables in
 * whatever key order the input uses and skips unknown keys. It builds the object only after the
 * closing brace, so both keys are required and neither may be JSON null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [SessionDescriptionJSON].
 */
class SessionDescriptionJSONJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDescriptionJSON>() {
    private val options = JsonReader.Options.of("type", "sdp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString() = "GeneratedJsonAdapter(${"SessionDescriptionJSON"})"

    override fun fromJson(reader: JsonReader): SessionDescriptionJSON {
        var type: String? = null
        var sdp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 for "type", 1 for "sdp") or -1 for any
            // other key; a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }

                1 -> {
                    sdp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdp", "sdp", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here with missingProperty, while an explicit null has already failed
        // inside the loop with unexpectedNull.
        return SessionDescriptionJSON(
            type ?: throw Util.missingProperty("type", "type", reader),
            sdp ?: throw Util.missingProperty("sdp", "sdp", reader),
        )
    }

    override fun toJson(writer: JsonWriter, json: SessionDescriptionJSON?) {
        if (json == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, json.type)
        writer.name("sdp")
        stringAdapter.toJson(writer, json.sdp)
        writer.endObject()
    }
}
