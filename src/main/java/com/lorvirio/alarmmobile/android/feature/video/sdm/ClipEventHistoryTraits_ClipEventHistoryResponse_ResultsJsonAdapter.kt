/*
 * Converts Results to and from JSON with Moshi, covering the "eventSessions" list and the
 * "hasMoreEvents" flag. fromJson reads the object's keys in one pass and hands each known value to
 * a child adapter taken from the Moshi instance at construction. It skips every other key and
 * builds Results only after the object closes. toJson writes both keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession
import com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ClipEventHistoryTraits_ClipEventHistoryResponse_ResultsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Results>() {
  /**
   * Key order sets the indexes that fromJson matches on: "eventSessions" is 0 and "hasMoreEvents"
   * is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventSessions", "hasMoreEvents")

  private val nullableListOfEventSessionAdapter: JsonAdapter<List<EventSession>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EventSession::class.java),
      emptySet(), "eventSessions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMoreEvents")

  /**
   * The capacity of 77 is the exact length: 21 prefix characters, 55 for the class path and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(77) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse.Results").append(')') }

  override fun fromJson(reader: JsonReader): Results {
    var eventSessions: List<EventSession>? = null
    var hasMoreEvents: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventSessions = nullableListOfEventSessionAdapter.fromJson(reader)
        // A JSON null for the flag throws at once, while a null list for eventSessions is
        // accepted; a repeated key keeps its last value.
        1 -> hasMoreEvents = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMoreEvents", "hasMoreEvents", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The flag is checked only after the whole object is read, so an absent "hasMoreEvents" throws
    // here instead of inside the loop.
    return Results(
        eventSessions = eventSessions,
        hasMoreEvents = hasMoreEvents ?: throw Util.missingProperty("hasMoreEvents", "hasMoreEvents",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Results?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventSessions")
    nullableListOfEventSessionAdapter.toJson(writer, value_.eventSessions)
    writer.name("hasMoreEvents")
    booleanAdapter.toJson(writer, value_.hasMoreEvents)
    writer.endObject()
  }
}
