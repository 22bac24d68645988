/*
 * Reads and writes ActivityFilterOption as a JSON object with keys Id and Description, both
 * handled by one string adapter from Moshi. Both fields have defaults, so fromJson records each
 * field it reads in a bit mask. It uses the plain constructor only when both were present;
 * otherwise it uses the defaults constructor, found by reflection and cached.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFilterOptionJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFilterOption>() {

    @Volatile
    private var constructorRef: Constructor<ActivityFilterOption>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("Id",
            "Description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityFilterOption)"
    }

    override fun fromJson(reader: JsonReader): ActivityFilterOption {
        var id: String? = null
        var description: String? = null
        // Bit 0 tracks id and bit 1 tracks description; all bits start set, meaning use the
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("description", "Description", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. With only Id present the mask is 0xfffffffd, so
        // the reflective constructor gets null for description with bit 1 set and uses the
        // empty-string default.
        return if (mask0 == 0xfffffffc.toInt()) {
            ActivityFilterOption(
                    id = id!!,
                    description = description!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ActivityFilterOption> = this.constructorRef ?:
                    ActivityFilterOption::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that identifies the defaults
            // constructor.
            localConstructor.newInstance(
                    id,
                    description,
                    mask0,
                    null
            )
        }
    }

    /**
     * Always writes both keys, including values that came from defaults; a null value throws
     * unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityFilterOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
