/*
 * Serializes RelatedArticle as a JSON object with title and url, reading and writing both through
 * one string adapter. fromJson records each key it sees by clearing a mask bit. If both keys
 * appear it uses the primary constructor; otherwise the cached reflective defaults constructor
 * fills any missing field with an empty string. Unknown keys are skipped, and a JSON null for
 * either key throws.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedArticleJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedArticle>() {
    private val options = JsonReader.Options.of("title", "url")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<RelatedArticle>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RelatedArticle)"

    override fun fromJson(reader: JsonReader): RelatedArticle {
        var title: String? = null
        var url: String? = null
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. An empty object {} leaves the mask at -1, so
        // both fields default to empty strings.
        if (mask == -4) {
            // Every property was present in the JSON
            return RelatedArticle(
                title = title as String,
                url = url as String
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<RelatedArticle> = this.constructorRef
            ?: RelatedArticle::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(title, url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: RelatedArticle?) {
        // Writing null throws rather than emitting a JSON null; wrapping this adapter with
        // nullSafe() handles null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
