/*
 * Reads and writes DeviceResponse JSON through Moshi, which requires a single "traits" object and
 * passes its contents to the Traits adapter fetched from the Moshi instance. Other keys are
 * skipped on read, and toJson writes only "traits".
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("traits")

  private val traitsAdapter: JsonAdapter<Traits> = moshi.adapter(Traits::class.java, emptySet(),
      "traits")

  /**
   * The capacity of 48 is 21 prefix characters, 26 for "DeviceTrait.DeviceResponse" and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): DeviceResponse {
    var traits: Traits? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for "traits" fails here at once; an absent key fails later, when the
        // response is built.
        0 -> traits = traitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traits", "traits",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceResponse(
        traits = traits ?: throw Util.missingProperty("traits", "traits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceResponse?) {
    if (value_ == null) {
      // Callers holding a response that may be null must wrap this adapter with nullSafe() before
      // writing.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("traits")
    traitsAdapter.toJson(writer, value_.traits)
    writer.endObject()
  }
}
