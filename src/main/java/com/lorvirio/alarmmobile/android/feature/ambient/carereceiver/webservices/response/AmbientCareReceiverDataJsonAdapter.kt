/*
 * Reads and writes AmbientCareReceiverData as a JSON object for Moshi. fromJson matches keys
 * against the options table, keeps each decoded value in a nullable local, and passes the nested
 * permissions object to its own adapter. After the object closes, the locals are copied onto a new
 * instance, so absent keys keep their defaults. toJson always writes all three keys.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AmbientCareReceiverDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AmbientCareReceiverData>() {
  /**
   * The branch indices in fromJson follow this order (0 status, 1 id, 2 permissions); changing
   * either one alone misassigns fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "AmbientCareReceiverDeviceRegistrationStatus", "AmbientCareReceiverId",
      "AmbientCareReceiverPermissions")

  /**
   * One Int adapter serves both integer fields, the registration status and the care receiver id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "deviceRegistrationStatus")

  private val ambientCareReceiverPermissionsAdapter: JsonAdapter<AmbientCareReceiverPermissions> =
      moshi.adapter(AmbientCareReceiverPermissions::class.java, emptySet(),
      "ambientCareReceiverPermissions")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AmbientCareReceiverData").append(')') }

  public override fun fromJson(reader: JsonReader): AmbientCareReceiverData {
    var deviceRegistrationStatus: Int? = null
    var ambientCareReceiverId: Int? = null
    var ambientCareReceiverPermissions: AmbientCareReceiverPermissions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for either integer key throws a JsonDataException naming the Kotlin
          // property and the JSON key; the nullable locals only track whether a key was seen.
          deviceRegistrationStatus = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deviceRegistrationStatus",
              "AmbientCareReceiverDeviceRegistrationStatus", reader)
        }
        1 -> {
          ambientCareReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ambientCareReceiverId", "AmbientCareReceiverId", reader)
        }
        2 -> {
          // The nested object is read in full by the permissions adapter, which leaves the reader
          // after its closing brace for the next key.
          ambientCareReceiverPermissions = ambientCareReceiverPermissionsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ambientCareReceiverPermissions",
              "AmbientCareReceiverPermissions", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed so that an unknown key and its value, even a nested object or
          // array, are consumed together.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults fill whatever was absent; for example, {"AmbientCareReceiverId":7} gives id 7,
    // status 0 and a default permissions object.
    return AmbientCareReceiverData().apply {
      this.deviceRegistrationStatus = deviceRegistrationStatus ?: this.deviceRegistrationStatus
      this.ambientCareReceiverId = ambientCareReceiverId ?: this.ambientCareReceiverId
      this.ambientCareReceiverPermissions = ambientCareReceiverPermissions ?:
          this.ambientCareReceiverPermissions
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AmbientCareReceiverData?) {
    // Null is refused rather than written as JSON null; nullSafe() is the way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the keys in the options order, with status first, and always emits all three,
    // including default values.
    writer.beginObject()
    writer.name("AmbientCareReceiverDeviceRegistrationStatus")
    intAdapter.toJson(writer, value_.deviceRegistrationStatus)
    writer.name("AmbientCareReceiverId")
    intAdapter.toJson(writer, value_.ambientCareReceiverId)
    writer.name("AmbientCareReceiverPermissions")
    ambientCareReceiverPermissionsAdapter.toJson(writer, value_.ambientCareReceiverPermissions)
    writer.endObject()
  }
}
