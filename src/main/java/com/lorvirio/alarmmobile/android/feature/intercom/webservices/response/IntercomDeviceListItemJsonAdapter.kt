/*
 * Converts IntercomDeviceListItem to and from a three-key JSON object for Moshi. fromJson reads
 * each known key into a nullable local and skips unknown keys. It throws on an explicit null, and
 * it throws again at construction if any of the three keys never appeared. Because no property has
 * a default, this adapter builds the object directly and keeps no mask or reflective constructor.
 * toJson writes id, unitId and deviceId in that order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IntercomDeviceListItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntercomDeviceListItem>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "unitId",
      "deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "unitId")

  /**
   * The capacity of 44 is the exact length: a 21-character prefix, a 22-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IntercomDeviceListItem").append(')')
  }

  override fun fromJson(reader: JsonReader): IntercomDeviceListItem {
    var id: String? = null
    // Locals start null so that a key missing from the JSON can be told apart from one that was
    // read.
    var unitId: Int? = null
    var deviceId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // An explicit JSON null is rejected here, before construction is reached.
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          unitId = intAdapter.fromJson(reader)
          if (unitId == null) {
            throw Util.unexpectedNull("unitId", "unitId", reader)
          }
        }
        2 -> {
          deviceId = intAdapter.fromJson(reader)
          if (deviceId == null) {
            throw Util.unexpectedNull("deviceId", "deviceId", reader)
          }
        }
      }
    }
    reader.endObject()
    // Each elvis throws missingProperty for a key that never appeared. For example,
    // {"id":"a","unitId":1} fails on deviceId.
    return IntercomDeviceListItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  /**
   * A null value throws; wrap the adapter with nullSafe to accept nullable values.
   */
  override fun toJson(writer: JsonWriter, value: IntercomDeviceListItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("unitId")
    intAdapter.toJson(writer, value.unitId)
    writer.name("deviceId")
    intAdapter.toJson(writer, value.deviceId)
    writer.endObject()
  }

}
