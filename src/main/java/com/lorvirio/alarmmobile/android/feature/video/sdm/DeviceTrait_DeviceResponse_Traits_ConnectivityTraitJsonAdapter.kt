/*
 * Reads and writes the connectivity trait object, whose single required field "status" is kept as
 * a raw string, and skips any other key on read. The string is not checked against
 * ConnectivityStatusEnum here, so a status that is not listed in that enum still parses.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits.ConnectivityTrait
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponse_Traits_ConnectivityTraitJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConnectivityTrait>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * The capacity of 73 is 21 prefix characters, 51 for the nested class path and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits.ConnectivityTrait").append(')') }

  override fun fromJson(reader: JsonReader): ConnectivityTrait {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once; an absent key fails later, when ConnectivityTrait
        // is built.
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConnectivityTrait(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConnectivityTrait?) {
    // A null trait is rejected before anything is written, so callers that may hold null must wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
