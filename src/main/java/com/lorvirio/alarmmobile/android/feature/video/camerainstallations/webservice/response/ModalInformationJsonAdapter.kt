/*
 * Reads and writes ModalInformation as a JSON object whose three string keys, Title, Body and
 * ImageUrl, share one string adapter. All three properties are required and none is given a
 * default here, so fromJson builds the object directly, with no mask and no reflection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModalInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModalInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Body", "ImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * A capacity of 38 equals the string's length: the 21-character prefix, the 16-character class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 38) {
        append("GeneratedJsonAdapter(").append("ModalInformation").append(')')
    }

    /**
     * Keys may arrive in any order and unknown ones are skipped. A JSON null throws at once via
     * unexpectedNull, while an absent key throws via missingProperty only after the whole object
     * is consumed. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ModalInformation {
        var title: String? = null
        var body: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "Body", reader)
                2 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "ImageUrl", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalInformation(
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            body = body ?: throw Util.missingProperty("body", "Body", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "ImageUrl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ModalInformation?) {
        // A null ModalInformation is refused here; a JSON null has to come from a nullSafe wrapper
        // around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Body")
        stringAdapter.toJson(writer, value.body)
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
