/*
 * Converts the Results object of an extend-stream response to and from a JSON object with two
 * required string fields, expiresAt and mediaSessionId. fromJson reads the names in any order into
 * nullable locals. It builds the object only after endObject, so missing fields are detected once
 * the whole object has been read. toJson writes both fields back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStreamResponse_ResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results>() {
  private val options: JsonReader.Options = JsonReader.Options.of("expiresAt", "mediaSessionId")
  /**
   * This one String adapter reads and writes both fields. The name passed at lookup is expiresAt,
   * but the same adapter also handles mediaSessionId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expiresAt")

  /**
   * The capacity of 78 is 21 characters for the prefix, 56 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results {
    var expiresAt: String? = null
    var mediaSessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a known field fails at once instead of leaving the local null.
        // If a name appears twice, the later value overwrites the earlier one.
        0 -> expiresAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresAt",
            "expiresAt", reader)
        1 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mediaSessionId", "mediaSessionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order, so for an empty object {} the error names
    // expiresAt.
    return CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results(
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expiresAt", reader),
        mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId",
            "mediaSessionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CameraLiveStreamTrait.ExtendWebRTCStreamResponse.Results?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expiresAt")
    stringAdapter.toJson(writer, value_.expiresAt)
    writer.name("mediaSessionId")
    stringAdapter.toJson(writer, value_.mediaSessionId)
    writer.endObject()
  }
}
