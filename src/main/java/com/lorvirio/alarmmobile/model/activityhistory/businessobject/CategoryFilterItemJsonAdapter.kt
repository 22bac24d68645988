/*
 * Converts CategoryFilterItem to and from JSON objects keyed CategoryId, EventTypes and DeviceIds,
 * skipping other keys and leaving userIds out in both directions. While reading, a bit mask tracks
 * which keys were seen. When all three keys appear, the constructor is called directly. Otherwise
 * a reflective defaults constructor fills the missing fields with their declared defaults. That
 * constructor is looked up on first need and kept in constructorRef.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CategoryFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryFilterItem>() {

  /**
   * selectName returns the index in this list, so this order must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CategoryId", "EventTypes",
          "DeviceIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "categoryId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
          moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
          String::class.java), emptySet(), "eventTypes")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<CategoryFilterItem>? = null

  override fun toString(): String {
    return buildString(40) {
        append("GeneratedJsonAdapter(").append("CategoryFilterItem").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): CategoryFilterItem {
    // Each read parameter clears its bit in this defaults mask
    var mask0 = -1
    var categoryId: String? = null
    var eventTypes: List<String>? = null
    var deviceIds: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            0 -> {
                // A JSON null for any of the three keys throws instead of falling back to the
                // default.
                categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
                        "CategoryId", reader)
                // Clears bit 0; the other branches clear bits 1 and 2, so reading all three keys
                // leaves 0xfffffff8.
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                eventTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypes",
                        "EventTypes", reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                deviceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceIds",
                        "DeviceIds", reader)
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

    // Bit 3, for userIds, is never cleared, so even a full read leaves userIds to take its
    // default, as the three-argument call below does.
    return if (mask0 == 0xfffffff8.toInt()) {
        // All JSON parameters are set, invoke the constructor directly
        @Suppress("UNCHECKED_CAST")
        CategoryFilterItem(
            categoryId!!,
            eventTypes!!,
            deviceIds!!)
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor =
                this.constructorRef ?:
                CategoryFilterItem::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
        // userIds and the marker are passed as null, and the set mask bits make the constructor
        // use the defaults. Example: with only CategoryId present the mask is 0xfffffffe, so
        // eventTypes, deviceIds and userIds become empty lists.
        localConstructor.newInstance(categoryId, eventTypes, deviceIds, null, mask0, null)
    }
  }

  /**
   * Writes all three keys in a fixed order; a null item throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: CategoryFilterItem?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("CategoryId")
    stringAdapter.toJson(writer, value.categoryId)
    writer.name("EventTypes")
    listOfStringAdapter.toJson(writer, value.eventTypes)
    writer.name("DeviceIds")
    listOfStringAdapter.toJson(writer, value.deviceIds)
    writer.endObject()
  }
}
