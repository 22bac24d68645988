/*
 * Converts NoonlightNoteResponse to and from a JSON object with four fields. fromJson matches each
 * name against the options table and records in a bit mask which fields it has read. It then calls
 * the ordinary constructor, or, if any field was absent, a defaults constructor found by
 * reflection and cached in constructorRef. toJson writes all four fields back in a fixed order
 * through the same per-type adapters.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE - DO NOT MODIFY BY HAND
@Suppress(
  "DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_PROJECTION",
  "UNCHECKED_CAST"
)
internal class NoonlightNoteResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoonlightNoteResponse>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the cases 0
   * to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contextMessage", "createTimeUtc",
      "isMarkedAsImportant", "noonlightCustomerContextId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contextMessage")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMarkedAsImportant")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "noonlightCustomerContextId")

  @Volatile
  private var constructorRef: Constructor<NoonlightNoteResponse>? = null

  /**
   * The capacity 43 is the exact length of "GeneratedJsonAdapter(NoonlightNoteResponse)": 21 + 21
   * + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("NoonlightNoteResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): NoonlightNoteResponse {
    var contextMessage: String? = null
    var createTimeUtc: String? = null
    var isMarkedAsImportant: Boolean? = false
    var noonlightCustomerContextId: Int? = 0
    // Bits 0 to 3 stand for the four fields in options order; each starts set and is cleared when
    // its field is read.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options, so the name and its whole value are
      // skipped and unknown fields are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here rather than falling back to a default.
          contextMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextMessage",
              "contextMessage", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          createTimeUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTimeUtc",
              "createTimeUtc", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          isMarkedAsImportant = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isMarkedAsImportant", "isMarkedAsImportant", reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          noonlightCustomerContextId =
          intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noonlightCustomerContextId",
              "noonlightCustomerContextId", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all four fields clears bits 0 to 3 of -1, which leaves 0xfffffff0. If only
    // contextMessage and createTimeUtc arrive, mask1 is 0xfffffffc, so the else branch runs.
    if (mask1 == 0xfffffff0.toInt()) {
      // All parameters are present in the constructor.
      return NoonlightNoteResponse(
          contextMessage as String,
          createTimeUtc as String,
          isMarkedAsImportant!!,
          noonlightCustomerContextId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructorRef = this.constructorRef ?:
          NoonlightNoteResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.java, Int::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed through so that the bits still set (bits 2 and 3 in the example above)
      // tell the constructor to use its own defaults for those parameters, whatever values are
      // passed in their slots.
      return localConstructorRef.newInstance(
          contextMessage,
          createTimeUtc,
          isMarkedAsImportant,
          noonlightCustomerContextId,
          mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NoonlightNoteResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written whether or not it holds a default, so the output always carries all
    // four names.
    writer.beginObject()
    writer.name("contextMessage")
    stringAdapter.toJson(writer, value.contextMessage)
    writer.name("createTimeUtc")
    stringAdapter.toJson(writer, value.createTimeUtc)
    writer.name("isMarkedAsImportant")
    booleanAdapter.toJson(writer, value.isMarkedAsImportant)
    writer.name("noonlightCustomerContextId")
    intAdapter.toJson(writer, value.noonlightCustomerContextId)
    writer.endObject()
  }
}
