/*
 * Converts ActivitySearchDevice to and from a JSON object with an integer id and a string
 * description. fromJson accepts the two keys in any order, skips unknown keys, and throws if
 * either key is missing or holds null; toJson writes both keys.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ActivitySearchDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchDevice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "description")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ActivitySearchDevice").append(')')
    }

    /**
     * Both locals start null so that after the loop a null means the key never appeared.
     */
    override fun fromJson(reader: JsonReader): ActivitySearchDevice {
        var id: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated id key overwrites the earlier value; a JSON null throws instead of
                // leaving id unset.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
            }
        }
        reader.endObject()
        // Neither property has a default, so the constructor is called directly with no mask, and
        // a key that never appeared throws missingProperty naming it.
        return ActivitySearchDevice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            description = description ?: throw Util.missingProperty("description",
                "description", reader)
        )
    }

    /**
     * Always writes id before description.
     */
    override fun toJson(writer: JsonWriter, value_: ActivitySearchDevice?) {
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
