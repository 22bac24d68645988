/*
 * Converts the results of a stream-generation response to and from a JSON object with three
 * required string fields: answerSdp, mediaSessionId and expiresAt. fromJson collects them in any
 * order into nullable locals and rejects explicit nulls as they are read. It checks for absent
 * keys only after the object is closed. toJson writes the fields back in the fixed order
 * answerSdp, mediaSessionId, expiresAt.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamResponse_ResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results>() {
  /**
   * The index returned by selectName follows this order, so the when branches 0, 1 and 2 must stay
   * aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("answerSdp", "mediaSessionId", "expiresAt")
  /**
   * One String adapter reads and writes all three fields. answerSdp is only the name given at
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "answerSdp")

  /**
   * The capacity of 80 is 21 for the prefix, 58 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results {
    var answerSdp: String? = null
    var mediaSessionId: String? = null
    var expiresAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in options yields -1 and is skipped together with its value. A repeated known
      // name keeps its last value.
      when (reader.selectName(options)) {
        0 -> answerSdp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerSdp",
            "answerSdp", reader)
        1 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mediaSessionId", "mediaSessionId", reader)
        2 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
            "expiresAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input holding only answerSdp, the loop ends normally and construction fails on
    // mediaSessionId, the first missing argument.
    return CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results(
        answerSdp = answerSdp ?: throw Util.missingProperty("answerSdp", "answerSdp", reader),
        mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId",
            "mediaSessionId", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.GenerateWebRTCStreamResponse.Results?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("answerSdp")
    stringAdapter.toJson(writer, value_.answerSdp)
    writer.name("mediaSessionId")
    stringAdapter.toJson(writer, value_.mediaSessionId)
    writer.name("expiresAt")
    stringAdapter.toJson(writer, value_.expiresAt)
    writer.endObject()
  }
}
