/*
 * Reads and writes ActivityFilterSubsection as a JSON object with keys Name and FilterOptions. It
 * uses a Moshi string adapter for the name and a list adapter that relies on whatever adapter
 * Moshi supplies for ActivityFilterOption. Both fields have defaults, so fromJson marks each field
 * it reads in a bit mask. It builds the object directly when both appear, and otherwise through a
 * cached defaults constructor found by reflection.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFilterSubsectionJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFilterSubsection>() {

    /**
     * Cached after the first lookup; volatile so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityFilterSubsection>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "Name",
            "FilterOptions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Built from a parameterized List type so that elements are decoded as ActivityFilterOption
     * values.
     */
    private val listOfActivityFilterOptionAdapter: JsonAdapter<List<ActivityFilterOption>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ActivityFilterOption::class.java), emptySet(), "filterOptions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityFilterSubsection)"
    }

    override fun fromJson(reader: JsonReader): ActivityFilterSubsection {
        var name: String? = null
        var filterOptions: List<ActivityFilterOption>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "Name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for FilterOptions throws instead of giving the empty-list
                    // default; only an absent key gets the default.
                    filterOptions = listOfActivityFilterOptionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("filterOptions", "FilterOptions", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well as the name so that the reader lands on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only FilterOptions leaves the mask at 0xfffffffe, so the
        // reflective path passes null for name with bit 0 set, and the name becomes the empty
        // string.
        return if (mask0 == 0xfffffffc.toInt()) {
            ActivityFilterSubsection(
                    name = name!!,
                    filterOptions = filterOptions!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityFilterSubsection> = this.constructorRef ?:
                    ActivityFilterSubsection::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    name,
                    filterOptions,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityFilterSubsection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("FilterOptions")
        listOfActivityFilterOptionAdapter.toJson(writer, value_.filterOptions)
        writer.endObject()
    }
}
