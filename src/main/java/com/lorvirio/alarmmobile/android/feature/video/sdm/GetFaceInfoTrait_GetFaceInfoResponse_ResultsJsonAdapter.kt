/*
 * Reads and writes the Results object, whose only field, faceNames, is optional. When faceNames is
 * absent or JSON null, the result holds null instead of throwing, unlike the other adapters.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoTrait.GetFaceInfoResponse.Results
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetFaceInfoTrait_GetFaceInfoResponse_ResultsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Results>() {
  private val options: JsonReader.Options = JsonReader.Options.of("faceNames")

  /**
   * The type is built as a parameterized List<String>, so Moshi decodes each list element as a
   * string.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "faceNames")

  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("GetFaceInfoTrait.GetFaceInfoResponse.Results").append(')')
    }

  override fun fromJson(reader: JsonReader): Results {
    var faceNames: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check here: a JSON null is stored as null. If the key repeats, the last value
        // wins.
        0 -> faceNames = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // If the key never appeared, faceNames keeps its initial null.
    reader.endObject()
    return Results(
      faceNames = faceNames
    )
  }

  override fun toJson(writer: JsonWriter, value_: Results?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("faceNames")
    nullableListOfStringAdapter.toJson(writer, value_.faceNames)
    writer.endObject()
  }
}
