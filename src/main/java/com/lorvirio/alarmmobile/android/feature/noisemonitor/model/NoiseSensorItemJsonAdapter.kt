/*
 * Converts NoiseSensorItem to and from JSON with Moshi. Reading matches each key against a fixed
 * options table and decodes the value with a shared Int or String adapter. It then clears that
 * field's bit in a mask, and unknown keys are skipped. When every field was present, the data
 * class is built directly; otherwise a reflective constructor receives the mask so that absent
 * fields take their declared defaults. Writing always emits all five keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NoiseSensorItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoiseSensorItem>() {
  /**
   * The index order here is what selectName returns, so it must stay aligned with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("CustomerId", "DeviceId",
      "DeviceName", "SensorState", "LastActivatedDateUTC")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "customerId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Looked up on the first object that lacks a field and reused afterwards; volatile so other
   * threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<NoiseSensorItem>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NoiseSensorItem").append(')') }

  override fun fromJson(reader: JsonReader): NoiseSensorItem {
    var customerId: Int? = 0
    var deviceId: Int? = 0
    var name: String? = null
    var sensorState: Int? = 0
    var lastActivatedDateUtc: String? = null
    // Bit i set means the field at index i was absent; starting at -1 marks all five as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          customerId = intAdapter.fromJson(reader)
          if (customerId == null) {
            throw Util.unexpectedNull("customerId", "CustomerId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
          "DeviceId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
          "DeviceName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          sensorState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sensorState",
          "SensorState", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastActivatedDateUtc = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("lastActivatedDateUtc", "LastActivatedDateUTC", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if DeviceName is missing, bit 2 stays set, mask0 is 0xffffffe4 and this check
    // fails, so name gets its default of an empty string through the constructor below.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NoiseSensorItem(
          customerId = customerId!!,
          deviceId = deviceId!!,
          name = name!!,
          sensorState = sensorState!!,
          lastActivatedDateUtc = lastActivatedDateUtc!!
      )
    }
    val localConstructor = this.constructorRef ?:
        NoiseSensorItem::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        String::class.java, Int::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask and null marker select the defaults-aware constructor; the values passed
    // for absent fields are ignored.
    return localConstructor.newInstance(
        customerId,
        deviceId,
        name,
        sensorState,
        lastActivatedDateUtc,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: NoiseSensorItem?) {
    // Null values are rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("CustomerId")
    intAdapter.toJson(writer, value_.customerId)
    writer.name("DeviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("DeviceName")
    stringAdapter.toJson(writer, value_.name)
    writer.name("SensorState")
    intAdapter.toJson(writer, value_.sensorState)
    writer.name("LastActivatedDateUTC")
    stringAdapter.toJson(writer, value_.lastActivatedDateUtc)
    writer.endObject()
  }
}
