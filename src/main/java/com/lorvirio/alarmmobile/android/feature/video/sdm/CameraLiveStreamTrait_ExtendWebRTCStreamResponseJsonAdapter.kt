package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Converts ExtendWebRTCStreamResponse to and from JSON with Moshi. The single results key is
 * delegated to a Results adapter obtained from the supplied Moshi. Reading ignores any other key
 * and throws when results is null or absent. Writing emits an object holding only results.
 */
class CameraLiveStreamTrait_ExtendWebRTCStreamResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse>() {
  /**
   * Index 0 from selectName means the key was results, and -1 means any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val resultsAdapter: JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results>
      = moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results::class.java,
      emptySet(), "results")

  /**
   * The capacity of 70 equals 21 prefix characters, 48 type name characters and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStreamResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStreamResponse {
    var results: CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated results key overwrites the earlier value. A null value throws instead of
        // being stored.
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
    // If results never appeared in the object, it is still null here and missingProperty is
    // thrown.
    return CameraLiveStreamTrait.ExtendWebRTCStreamResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.ExtendWebRTCStreamResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
