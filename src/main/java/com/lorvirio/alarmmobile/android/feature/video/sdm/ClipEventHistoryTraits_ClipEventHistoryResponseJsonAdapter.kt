/*
 * Converts ClipEventHistoryResponse to and from a JSON object whose single required key, results,
 * is handed to the Moshi adapter for the nested Results type. Reading skips every other key and
 * builds the response only after the object closes. Writing wraps the results value in a one-key
 * object.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClipEventHistoryTraits_ClipEventHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryResponse>() {
  /**
   * Index 0 of this list selects the results branch in fromJson; every other name yields -1 and is
   * skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val resultsAdapter: JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryResponse.Results>
      = moshi.adapter<ClipEventHistoryTraits.ClipEventHistoryResponse.Results>(ClipEventHistoryTraits.ClipEventHistoryResponse.Results::class.java,
      emptySet(), "results")

  /**
   * 69 is the exact length: the 21-character prefix, the 47-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryResponse {
    var results: ClipEventHistoryTraits.ClipEventHistoryResponse.Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = resultsAdapter.fromJson(reader)
          // A results key holding JSON null fails here, while a response without the key fails
          // below with missingProperty; a repeated key keeps the last value.
          if (results == null) {
            throw Util.unexpectedNull("results", "results", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClipEventHistoryTraits.ClipEventHistoryResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClipEventHistoryTraits.ClipEventHistoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
