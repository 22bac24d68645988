/*
 * Converts NoonlightNotesResponse to and from JSON. It reads the notes under the name
 * noonlightContextMessages through a List adapter that hands each element to the
 * NoonlightNoteResponse adapter. Only the list may be absent: whether it is present decides
 * between the plain constructor and a cached reflective defaults constructor, while the three
 * counts are required on both paths. toJson writes the list and the three counts in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE - DO NOT MODIFY BY HAND
@Suppress(
  "DEPRECATION", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "REDUNDANT_PROJECTION",
  "UNCHECKED_CAST"
)
internal class NoonlightNotesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoonlightNotesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("noonlightContextMessages", "totalRecords", "nextOffset",
      "remainingRecords")

  /**
   * Built with Types.newParameterizedType so that Moshi resolves an adapter for
   * List<NoonlightNoteResponse> rather than for a raw List.
   */
  private val listOfNoonlightNoteResponseAdapter:
      JsonAdapter<List<NoonlightNoteResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoonlightNoteResponse::class.java),
      emptySet(), "noonlightNotes")

  /**
   * This one adapter reads and writes totalRecords, nextOffset and remainingRecords.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalRecords")

  @Volatile
  private var constructorRef: Constructor<NoonlightNotesResponse>? = null

  /**
   * The capacity 44 is the exact length of "GeneratedJsonAdapter(NoonlightNotesResponse)": 21 + 22
   * + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("NoonlightNotesResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): NoonlightNotesResponse {
    var noonlightNotes: List<NoonlightNoteResponse>? = null
    var totalRecords: Int? = null
    var nextOffset: Int? = null
    var remainingRecords: Int? = null
    // Only bit 0, for the list, is tracked; the three counts have no defaults, so a null check
    // stands in for a mask bit.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          noonlightNotes =
              listOfNoonlightNoteResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noonlightNotes",
              "noonlightContextMessages", reader)
          // Assigned rather than ANDed, since the list is the only parameter the mask records.
          mask1 = 0xfffffffe.toInt()
        }
        1 -> {
          // A count that is present but null fails here with unexpectedNull; a count that is
          // absent fails later with missingProperty.
          totalRecords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalRecords",
              "totalRecords", reader)
        }
        2 -> {
          nextOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextOffset",
              "nextOffset", reader)
        }
        3 -> {
          remainingRecords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainingRecords",
              "remainingRecords", reader)
        }
      }
    }
    reader.endObject()
    // mask1 stays -1 when noonlightContextMessages never appeared, as in
    // {"totalRecords":5,"nextOffset":0,"remainingRecords":5}, so that input takes the else branch.
    if (mask1 == 0xfffffffe.toInt()) {
      // All parameters are present in the constructor.
      return NoonlightNotesResponse(
          noonlightNotes as List<NoonlightNoteResponse>,
          totalRecords ?: throw Util.missingProperty("totalRecords", "totalRecords", reader),
          nextOffset ?: throw Util.missingProperty("nextOffset", "nextOffset", reader),
          remainingRecords ?: throw Util.missingProperty("remainingRecords", "remainingRecords",
              reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructorRef = this.constructorRef ?:
          NoonlightNotesResponse::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // noonlightNotes is null on this path, and bit 0 of mask1 makes the constructor use its
      // emptyList() default in its place; the counts are still checked first.
      return localConstructorRef.newInstance(
          noonlightNotes,
          totalRecords ?: throw Util.missingProperty("totalRecords", "totalRecords", reader),
          nextOffset ?: throw Util.missingProperty("nextOffset", "nextOffset", reader),
          remainingRecords ?: throw Util.missingProperty("remainingRecords", "remainingRecords",
              reader),
          mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NoonlightNotesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The list goes out under its JSON name, not the property name, so the output reads back
    // through options in fromJson.
    writer.name("noonlightContextMessages")
    listOfNoonlightNoteResponseAdapter.toJson(writer, value.noonlightNotes)
    writer.name("totalRecords")
    intAdapter.toJson(writer, value.totalRecords)
    writer.name("nextOffset")
    intAdapter.toJson(writer, value.nextOffset)
    writer.name("remainingRecords")
    intAdapter.toJson(writer, value.remainingRecords)
    writer.endObject()
  }
}
