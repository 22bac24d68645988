/*
 * Reads and writes ActivitySearchEventType as a JSON object with the keys id and description.
 * fromJson loops over the object's keys, discards any it does not know, and fails when id or
 * description is absent or null; toJson emits both keys in a fixed order.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActivitySearchEventTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchEventType>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "description")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ActivitySearchEventType").append(')')
    }

    /**
     * Each local stays null until its key is read, which lets the return statement tell a missing
     * key apart.
     */
    override fun fromJson(reader: JsonReader): ActivitySearchEventType {
        var id: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // A JSON null description throws unexpectedNull here, separate from the
                // missingProperty error raised for an absent key.
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
            }
        }
        reader.endObject()
        // No property has a default, so no mask or reflective constructor is needed and the
        // primary constructor is called directly.
        return ActivitySearchEventType(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader)
        )
    }

    /**
     * A null value_ throws; otherwise id is written before description.
     */
    override fun toJson(writer: JsonWriter, value_: ActivitySearchEventType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
