/*
 * Converts CustomData to and from a JSON object with the keys Key, Type and Value, using Moshi's
 * String and Int adapters for the fields. Reading records which keys were seen in a bit mask. When
 * all three were seen, it calls the primary constructor. Otherwise it calls the default-argument
 * constructor, so the missing fields keep their Kotlin defaults. Writing emits all three keys
 * every time.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomDataJsonAdapter(moshi: Moshi) : JsonAdapter<CustomData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Key", "Type", "Value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<CustomData>? = null

  override fun toString(): String = StringBuilder(32)
      .append("GeneratedJsonAdapter(").append("CustomData").append(')')
      .toString()

  /**
   * Each key found clears its bit in mask0: Key clears bit 0, Type clears bit 1 and Value clears
   * bit 2. A key that is present with a JSON null throws rather than falling back. Unknown names
   * are skipped.
   */
  override fun fromJson(reader: JsonReader): CustomData {
    var key: String? = null
    var type: Int? = 0
    var value: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "Key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "Value",
              reader)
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
    // The mask equals 0xfffffff8 only when all three keys were read. For example, JSON holding
    // only Key gives 0xfffffffe, so the else branch runs and Type and Value take -1 and "". The 0
    // held in type is ignored there because its bit is still set.
    return if (mask0 == 0xfffffff8.toInt()) {
      CustomData(
          key = key!!,
          type = type!!,
          value = value!!
      )
    } else {
      // The constructor is looked up once and then reused from constructorRef. The trailing null
      // fills the marker parameter.
      val localConstructor: Constructor<CustomData> = this.constructorRef ?: CustomData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          key,
          type,
          value,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CustomData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Key")
    stringAdapter.toJson(writer, value.key)
    writer.name("Type")
    intAdapter.toJson(writer, value.type)
    writer.name("Value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
