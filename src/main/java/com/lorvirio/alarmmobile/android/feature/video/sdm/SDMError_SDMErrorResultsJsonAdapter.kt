/*
 * Converts SDMError.SDMErrorResults to and from a JSON object with three string members, code,
 * message and status, using one shared string adapter. fromJson matches each name against a
 * prebuilt options table, skips unknown names, and builds the result only after endObject, so a
 * missing member or a null one fails with a Moshi exception that names the member. toJson writes
 * the same three names in a fixed order and throws on a null value instead of writing JSON null.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class SDMError_SDMErrorResultsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDMError.SDMErrorResults>() {
    /**
     * Order matters here: selectName returns 0, 1 or 2 by position in this list, which matches the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf<String>("code", "message", "status"))

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "code")

    override fun toString(): String {
        return StringBuilder(46).append("GeneratedJsonAdapter(").append("SDMError.SDMErrorResults")
            .append(')')
            .toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): SDMError.SDMErrorResults {
        var code: String? = null
        var message: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means a name not in the options table, so both that name and its
            // value are skipped and extra fields are ignored.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here, while an absent member is caught later
                // when the result is built.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader);
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader);
                2 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                    "status", reader);
            }
        }
        reader.endObject()
        return SDMError.SDMErrorResults(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, results: SDMError.SDMErrorResults?) {
        if (results == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, results.code)
        writer.name("message")
        stringAdapter.toJson(writer, results.message)
        writer.name("status")
        stringAdapter.toJson(writer, results.status)
        writer.endObject()
    }
}
