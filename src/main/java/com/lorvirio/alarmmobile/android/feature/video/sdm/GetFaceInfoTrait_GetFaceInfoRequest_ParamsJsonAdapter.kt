/*
 * Reads and writes Params as a JSON object with two required string fields, eventSessionId and
 * eventId. Unknown keys are skipped. A field that is missing or explicitly null makes fromJson
 * throw.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoTrait.GetFaceInfoRequest.Params
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetFaceInfoTrait_GetFaceInfoRequest_ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Params>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventSessionId", "eventId")

  /**
   * One String adapter serves both fields. The field name given here is eventSessionId, but
   * eventId is read through it as well.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventSessionId")

  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("GetFaceInfoTrait.GetFaceInfoRequest.Params").append(')')
    }

  override fun fromJson(reader: JsonReader): Params {
    var eventSessionId: String? = null
    var eventId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once instead of leaving the field unset. If a key
        // repeats, the last value wins.
        0 -> eventSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventSessionId", "eventSessionId", reader)
        1 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
            "eventId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Any field still null after the object closes was never present, and it raises
    // missingProperty here.
    reader.endObject()
    return Params(
      eventSessionId = eventSessionId ?: throw Util.missingProperty("eventSessionId", "eventSessionId", reader),
      eventId = eventId ?: throw Util.missingProperty("eventId", "eventId",
          reader)
    )
  }

  /**
   * A null Params is rejected. Callers that need null must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: Params?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventSessionId")
    stringAdapter.toJson(writer, value_.eventSessionId)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }
}
