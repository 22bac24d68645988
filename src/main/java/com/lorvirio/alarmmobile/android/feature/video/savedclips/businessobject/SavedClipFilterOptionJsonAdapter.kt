/*
 * Converts SavedClipFilterOption to and from a JSON object with keys FilterOptionId,
 * FilterOptionSubId, FilterDescription and FilterIsDefault. fromJson reads the keys in any order,
 * keeps each value in a local variable and clears one mask bit per key seen. When all four were
 * seen it calls the constructor directly; otherwise it calls the Kotlin defaults constructor
 * through a cached reflective lookup, so missing keys take their defaults. toJson writes all four
 * keys every time.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SavedClipFilterOptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SavedClipFilterOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
                "FilterOptionId",
                "FilterOptionSubId",
                "FilterDescription",
                "FilterIsDefault")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "filterOptionId")

    /**
     * Uses the object Int type, unlike the primitive adapters beside it, so FilterOptionSubId can
     * hold null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "filterOptionSubId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "filterDescription")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isDefaultFilter")

    @Volatile
    private var constructorRef: Constructor<SavedClipFilterOption>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("SavedClipFilterOption").append(')')
        }

    override fun fromJson(reader: JsonReader): SavedClipFilterOption {

        var filterOptionId: Long? = 0L
        // Bits 1, 2, 4 and 8 stand for the four keys in options order and are cleared as each key
        // is read; -1 means none has been seen yet.
        var mask0 = -1
        var filterOptionSubId: Int? = null
        var filterDescription: String? = null
        var isDefaultFilter: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                    // A JSON null here, and for FilterDescription and FilterIsDefault, throws via
                    // Util.unexpectedNull; FilterOptionSubId is the only exception.
                    0 -> {
                        // filterOptionId was null! Wrap in .nullSafe() to read nullable values.
                        filterOptionId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterOptionId", "FilterOptionId", reader)
                        mask0 = mask0 and 1.inv()
                    }
                    // The only key that accepts a JSON null: an explicit null stores null and
                    // clears bit 2, so the constructor receives null, whereas an absent key leaves
                    // bit 2 set and the parameter takes its default.
                    1 -> {
                        filterOptionSubId = this.nullableIntAdapter.fromJson(reader)
                        mask0 = mask0 and 2.inv()
                    }
                    2 -> {
                        // filterDescription was null! Wrap in .nullSafe() to read nullable values.
                        filterDescription = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterDescription", "FilterDescription", reader)
                        mask0 = mask0 and 4.inv()
                    }
                    3 -> {
                        // isDefaultFilter was null! Wrap in .nullSafe() to read nullable values.
                        isDefaultFilter = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefaultFilter", "FilterIsDefault", reader)
                        mask0 = mask0 and 8.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
        }
        reader.endObject()
        // -16 means all four bits were cleared. For example, an object holding only
        // FilterOptionSubId leaves the mask at -1 and not 2 = -3, so the reflective branch runs
        // and the other three parameters use their defaults instead of the 0L, null and false
        // placeholders.
        return if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor.
                SavedClipFilterOption(
                    filterOptionId!!,
                    filterOptionSubId,
                    filterDescription!!,
                    isDefaultFilter!!
                )
            } else {
            // Reflectively invoke the synthetic defaults constructor.
                val localConstructor: Constructor<SavedClipFilterOption> = this.constructorRef ?:
                        SavedClipFilterOption::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaObjectType, String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the lookup's parameter types: the four values, then the mask,
            // then null for the marker parameter.
            localConstructor.newInstance(
                    filterOptionId,
                    filterOptionSubId,
                    filterDescription,
                    isDefaultFilter,
                    mask0,
                    null
                )
            }
    }

    override fun toJson(writer: JsonWriter, `value`: SavedClipFilterOption?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("FilterOptionId")
        this.longAdapter.toJson(writer, value.filterOptionId)

        writer.name("FilterOptionSubId")
        // Passed through even when null; how null is written depends on the adapter Moshi returned
        // for the object Int type.
        this.nullableIntAdapter.toJson(writer, value.filterOptionSubId)

        writer.name("FilterDescription")
        this.stringAdapter.toJson(writer, value.filterDescription)

        writer.name("FilterIsDefault")
        this.booleanAdapter.toJson(writer, value.isDefaultFilter)

        writer.endObject()
    }
}
