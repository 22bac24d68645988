/*
 * Reads and writes the traits object of a device response, where each trait sits under a dotted
 * name such as "sdm.devices.traits.Connectivity". That name is matched as one whole key, not as a
 * path. Both traits are optional, and each value goes to its own child adapter from the Moshi
 * instance. Unknown traits are skipped, so a device that reports extra traits still parses.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits.CameraEnabledTrait
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait.DeviceResponse.Traits.ConnectivityTrait
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceTrait_DeviceResponse_TraitsJsonAdapter(moshi: Moshi) : JsonAdapter<Traits>() {
  /**
   * Index 0 is connectivity and index 1 is camera video; the branches in fromJson rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sdm.devices.traits.Connectivity",
      "sdm.devices.traits.CameraVideo")

  private val nullableConnectivityTraitAdapter: JsonAdapter<ConnectivityTrait?> =
      moshi.adapter(ConnectivityTrait::class.java, emptySet(), "connectivity")

  private val nullableCameraEnabledTraitAdapter: JsonAdapter<CameraEnabledTrait?> =
      moshi.adapter(CameraEnabledTrait::class.java, emptySet(), "cameraEnabled")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("DeviceTrait.DeviceResponse.Traits").append(')') }

  override fun fromJson(reader: JsonReader): Traits {
    var connectivity: ConnectivityTrait? = null
    var cameraEnabled: CameraEnabledTrait? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> connectivity = nullableConnectivityTraitAdapter.fromJson(reader)
        1 -> cameraEnabled = nullableCameraEnabledTraitAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A trait that is missing or explicitly null gives a null field, and a repeated key keeps its
    // last value.
    return Traits(
        connectivity = connectivity,
        cameraEnabled = cameraEnabled
    )
  }

  override fun toJson(writer: JsonWriter, value_: Traits?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always written, even when a field is null, and the null is passed on to the
    // child adapter.
    writer.name("sdm.devices.traits.Connectivity")
    nullableConnectivityTraitAdapter.toJson(writer, value_.connectivity)
    writer.name("sdm.devices.traits.CameraVideo")
    nullableCameraEnabledTraitAdapter.toJson(writer, value_.cameraEnabled)
    writer.endObject()
  }
}
