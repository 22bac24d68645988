/*
 * Converts ResponseCategory to and from a JSON object keyed "categoryId", "eventTypes",
 * "deviceIds" and "userIds". fromJson reads keys in any order, rejects explicit nulls, skips
 * unknown keys and records each key it saw by clearing one bit of mask0. After the object ends,
 * the mask decides whether the plain constructor can be called or whether the cached reflective
 * defaults constructor must fill in missing fields. toJson writes all four keys every time.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResponseCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "eventTypes",
      "deviceIds", "userIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryId")

  /**
   * One list adapter serves all three list fields, since they share the element type String.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "eventTypes")

  @Volatile
  private var constructorRef: Constructor<ResponseCategory>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseCategory").append(')') }

  public override fun fromJson(reader: JsonReader): ResponseCategory {
    var categoryId: String? = null
    var eventTypes: List<String>? = null
    var deviceIds: List<String>? = null
    var userIds: List<String>? = null
    // Bit i set means parameter i (categoryId 0, eventTypes 1, deviceIds 2, userIds 3) was not
    // read. Each case below clears its bit, and a repeated key clears the same bit again while its
    // later value replaces the earlier one.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          categoryId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("categoryId", "categoryId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          eventTypes = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("eventTypes", "eventTypes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deviceIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deviceIds", "deviceIds", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userIds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userIds", "userIds", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with the low four bits cleared, reached only when every key appeared.
    // Example: {"categoryId":"a","userIds":[]} gives 0xfffffff6, so bits 1 and 2 stay set and
    // eventTypes and deviceIds take their empty-list defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ResponseCategory(
          categoryId = categoryId!!,
          eventTypes = eventTypes!!,
          deviceIds = deviceIds!!,
          userIds = userIds!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      val localConstructor: Constructor<ResponseCategory> = this.constructorRef ?:
          ResponseCategory::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask and a null marker argument follow the four fields. Kotlin's defaults constructor
      // replaces each parameter whose mask bit is set, so the nulls passed for unread fields are
      // never kept.
      return localConstructor.newInstance(
          categoryId,
          eventTypes,
          deviceIds,
          userIds,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("eventTypes")
    listOfStringAdapter.toJson(writer, value_.eventTypes)
    writer.name("deviceIds")
    listOfStringAdapter.toJson(writer, value_.deviceIds)
    writer.name("userIds")
    listOfStringAdapter.toJson(writer, value_.userIds)
    writer.endObject()
  }
}
