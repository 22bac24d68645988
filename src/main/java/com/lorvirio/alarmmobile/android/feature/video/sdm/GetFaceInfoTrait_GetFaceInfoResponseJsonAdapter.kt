/*
 * Parses the face-info response, which must be an object holding a results object. The nested
 * Results adapter handles reading and writing that object, and every other key is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoTrait.GetFaceInfoResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetFaceInfoTrait_GetFaceInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetFaceInfoTrait.GetFaceInfoResponse>() {
  /**
   * results is the only key recognized. Any other name gives -1 and is skipped together with its
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val resultsAdapter: JsonAdapter<Results> = moshi.adapter(Results::class.java, emptySet(),
      "results")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetFaceInfoTrait.GetFaceInfoResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): GetFaceInfoTrait.GetFaceInfoResponse {
    var results: Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for results throws at once. An absent key throws only after the whole
        // object has been read.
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
    return GetFaceInfoTrait.GetFaceInfoResponse(
      results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  /**
   * Writes a single results key and delegates its value to the Results adapter. A null response
   * throws.
   */
  override fun toJson(writer: JsonWriter, value_: GetFaceInfoTrait.GetFaceInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    resultsAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
