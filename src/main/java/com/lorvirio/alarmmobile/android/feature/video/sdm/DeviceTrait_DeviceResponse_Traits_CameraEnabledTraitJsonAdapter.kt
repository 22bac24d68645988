/*
 * Reads and writes the camera-video trait object, whose only field is the required boolean
 * "enabled". fromJson reads that value through Moshi's primitive boolean adapter and skips every
 * other key. toJson writes just that one key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTrait_DeviceResponse_Traits_CameraEnabledTraitJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraEnabledTrait>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  /**
   * The capacity of 74 is 21 prefix characters, 52 for the nested class path and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(74) {
      append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait").append(')') }

  override fun fromJson(reader: JsonReader): CameraEnabledTrait {
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, and an absent key fails when the object is built, so a
        // parsed trait always holds a real true or false.
        0 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CameraEnabledTrait(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraEnabledTrait?) {
    // A null trait is rejected here; callers that may hold null must wrap this adapter with
    // nullSafe() first.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
