/*
 * Converts the one-field OnlyFirstWeek object between JSON and Kotlin with Moshi, reading and
 * writing a single required boolean under the key IsFirstWeek. Any other keys are skipped on read,
 * and a null or absent flag makes fromJson throw rather than choose a default.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi json adapter for [OnlyFirstWeek].
 */
class OnlyFirstWeekJsonAdapter(moshi: Moshi) : JsonAdapter<OnlyFirstWeek>() {
    private val options: JsonReader.Options = JsonReader.Options.of("IsFirstWeek")

    /**
     * Boolean::class.java is the primitive type, whose Moshi adapter rejects JSON null itself, so
     * a null flag fails either there or at the unexpectedNull throw below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isFirstWeek")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OnlyFirstWeek").append(')')
    }

    override fun fromJson(reader: JsonReader): OnlyFirstWeek {
        // Null after the loop means the key was never seen, because a null value would already
        // have thrown inside the loop.
        var isFirstWeek: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isFirstWeek = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isFirstWeek", "IsFirstWeek", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} throws missingProperty, while {"IsFirstWeek":true,"Extra":1} skips Extra
        // and returns isFirstWeek = true.
        return OnlyFirstWeek(
            isFirstWeek = isFirstWeek
                ?: throw Util.missingProperty("isFirstWeek", "IsFirstWeek", reader)
        )
    }

    /**
     * A null object throws here instead of writing JSON null; wrap with nullSafe() when the value
     * can be absent.
     */
    override fun toJson(writer: JsonWriter, onlyFirstWeek: OnlyFirstWeek?) {
        if (onlyFirstWeek == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsFirstWeek")
        booleanAdapter.toJson(writer, onlyFirstWeek.isFirstWeek)
        writer.endObject()
    }
}
