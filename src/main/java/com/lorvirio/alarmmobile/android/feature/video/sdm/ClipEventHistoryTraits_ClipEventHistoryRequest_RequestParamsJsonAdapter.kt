/*
 * Converts RequestParams to and from a flat JSON object with four required keys: queryStartTime,
 * queryEndTime and manifestUrlType as strings, and pageSize as an integer. fromJson reads keys in
 * any order and keeps the last value when a key repeats. It ignores unknown keys and checks for
 * missing keys only after the whole object is consumed. No key is treated as optional, so the
 * plain constructor is always called and no mask is kept. toJson writes the four keys in the fixed
 * order of the options list.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ClipEventHistoryTraits_ClipEventHistoryRequest_RequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("queryStartTime", "queryEndTime",
      "pageSize", "manifestUrlType")

  /**
   * One String adapter instance serves all three string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "queryStartTime")

  /**
   * Requested as the primitive int type, so a pageSize value that is not a whole number fitting an
   * int makes reading fail.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "pageSize")

  /**
   * 82 equals the 21-character prefix, the 60-character type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams").append(')')
  }

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams {
    var queryStartTime: String? = null
    var queryEndTime: String? = null
    var pageSize: Int? = null
    var manifestUrlType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          queryStartTime = stringAdapter.fromJson(reader)
          // An explicit JSON null fails at once with unexpectedNull, naming the key and the
          // reader's path; an absent key is caught later by missingProperty.
          if (queryStartTime == null) {
            throw Util.unexpectedNull("queryStartTime", "queryStartTime", reader)
          }
        }
        1 -> {
          queryEndTime = stringAdapter.fromJson(reader)
          if (queryEndTime == null) {
            throw Util.unexpectedNull("queryEndTime", "queryEndTime", reader)
          }
        }
        2 -> {
          pageSize = intAdapter.fromJson(reader)
          if (pageSize == null) {
            throw Util.unexpectedNull("pageSize", "pageSize", reader)
          }
        }
        3 -> {
          manifestUrlType = stringAdapter.fromJson(reader)
          if (manifestUrlType == null) {
            throw Util.unexpectedNull("manifestUrlType", "manifestUrlType", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are detected only after endObject, in constructor argument order, so with both
    // times absent the error names queryStartTime.
    reader.endObject()
    return ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams(
        queryStartTime = queryStartTime ?: throw Util.missingProperty("queryStartTime",
            "queryStartTime", reader),
        queryEndTime = queryEndTime ?: throw Util.missingProperty("queryEndTime", "queryEndTime",
            reader),
        pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader),
        manifestUrlType = manifestUrlType ?: throw Util.missingProperty("manifestUrlType",
            "manifestUrlType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryStartTime")
    stringAdapter.toJson(writer, value_.queryStartTime)
    writer.name("queryEndTime")
    stringAdapter.toJson(writer, value_.queryEndTime)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("manifestUrlType")
    stringAdapter.toJson(writer, value_.manifestUrlType)
    writer.endObject()
  }
}
