/*
 * Maps the parameters of a stream-generation request to and from a JSON object with one required
 * string field, offerSdp. Unknown names are skipped when reading.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStream_RequestParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams>() {
  /**
   * selectName returns 0 for offerSdp and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offerSdp")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offerSdp")

  /**
   * The capacity of 78 is 21 for the prefix, 56 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams")
      append(')')
  }

  override
      fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams {
    var offerSdp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated offerSdp key leaves the last value, and a JSON null throws at once.
        0 -> offerSdp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offerSdp",
            "offerSdp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} the loop never assigns offerSdp, so construction fails here with a missing-property
    // error.
    return CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams(
        offerSdp = offerSdp ?: throw Util.missingProperty("offerSdp", "offerSdp", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offerSdp")
    stringAdapter.toJson(writer, value_.offerSdp)
    writer.endObject()
  }
}
