/*
 * Maps the request parameters of a stream-extension call to and from a JSON object whose only
 * field, mediaSessionId, is a required string. Other names are skipped on read.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStream_RequestParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediaSessionId")

  /**
   * The capacity of 76 is 21 for the prefix, 54 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams")
      append(')')
  }

  override
      fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams {
    var mediaSessionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws immediately. An absent key is reported only after endObject, by
        // the missingProperty check below.
        0 -> mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mediaSessionId", "mediaSessionId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams(
        mediaSessionId = mediaSessionId ?:
            throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediaSessionId")
    stringAdapter.toJson(writer, value_.mediaSessionId)
    writer.endObject()
  }
}
