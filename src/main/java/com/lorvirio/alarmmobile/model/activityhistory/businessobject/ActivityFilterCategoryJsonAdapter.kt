/*
 * Reads and writes ActivityFilterCategory as a JSON object with keys CategoryType, Name and
 * Subsections, using string and list adapters taken from Moshi. fromJson records in a bit mask
 * which defaulted fields it read. When both were read it calls the plain constructor; otherwise it
 * calls the defaults constructor, found by reflection and cached, so missing fields take their
 * declared defaults.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFilterCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFilterCategory>() {

    /**
     * Cached defaults constructor, looked up the first time it is needed; volatile so other
     * threads see the cached reference.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityFilterCategory>? = null

    /**
     * The key order sets the indexes selectName returns, and the branches in fromJson rely on
     * those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "CategoryType",
            "Name",
            "Subsections")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "categoryType")

    private val listOfActivityFilterSubsectionAdapter: JsonAdapter<List<ActivityFilterSubsection>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ActivityFilterSubsection::class.java), emptySet(), "subsections")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityFilterCategory)"
    }

    override fun fromJson(reader: JsonReader): ActivityFilterCategory {
        var categoryType: String? = null
        var name: String? = null
        var subsections: List<ActivityFilterSubsection>? = null
        // Starts with every bit set, meaning use the default; each defaulted field clears its own
        // bit when read, bit 0 for categoryType and bit 2 for subsections, matching their
        // parameter positions.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categoryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "categoryType", "CategoryType", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Name has no default, so it clears no bit; if it is absent, missingProperty
                // reports it on either construction path.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "Name", reader)
                2 -> {
                    subsections = listOfActivityFilterSubsectionAdapter.fromJson(reader) ?: throw 
                            Util.unexpectedNull("subsections", "Subsections", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, meaning both defaulted fields were read. If
        // Subsections is missing, the mask stays 0xfffffffe, so the reflective path runs and
        // passes null for subsections with bit 2 set, and the empty-list default applies.
        return if (mask0 == 0xfffffffa.toInt()) {
            ActivityFilterCategory(
                    categoryType = categoryType!!,
                    name = name ?: throw Util.missingProperty("name", "Name", reader),
                    subsections = subsections!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityFilterCategory> = this.constructorRef ?:
                    ActivityFilterCategory::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    categoryType,
                    name ?: throw Util.missingProperty("name", "Name", reader),
                    subsections,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityFilterCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CategoryType")
        stringAdapter.toJson(writer, value_.categoryType)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("Subsections")
        listOfActivityFilterSubsectionAdapter.toJson(writer, value_.subsections)
        writer.endObject()
    }
}
