/*
 * Wraps the stream-generation response, a JSON object whose single required field, results, is
 * parsed by the adapter Moshi supplies for the Results type. Other top-level names are skipped, so
 * extra fields in the input don't stop parsing.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")
  private val resultsAdapter: JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results> =
      moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results::class.java, emptySet(), "results")

  /**
   * The capacity of 72 is 21 for the prefix, 50 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.GenerateWebRTCStreamResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStreamResponse {
    var results: CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The results value is handed whole to the nested adapter. A literal null throws here
        // instead of reaching the constructor.
        0 -> results = resultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a results key, such as {}, gets through the loop and fails here.
    return CameraLiveStreamTrait.GenerateWebRTCStreamResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.GenerateWebRTCStreamResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
