/*
 * Converts PermissionItem to and from a JSON object whose two integer fields, PermissionId and
 * PermissionValue, both go through Moshi's Int adapter. Reading records in a bitmask which fields
 * appeared, then calls either the primary constructor or a cached default-arguments constructor;
 * writing always emits both fields.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PermissionItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PermissionItem>() {
  /**
   * selectName returns 0 for PermissionId and 1 for PermissionValue, so this order must match the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PermissionId",
      "PermissionValue")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "permissionEnumValue")

  /**
   * Filled on the first reflective construction; concurrent first calls may each look it up, and
   * either stored value is equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<PermissionItem>? = null

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("PermissionItem").append(')')
  }

  override fun fromJson(reader: JsonReader): PermissionItem {
    // Every bit starts set; reading PermissionId clears bit 0 and reading PermissionValue clears
    // bit 1, so a bit still set means that parameter takes its Kotlin default.
    val mask0 = -1
    var mask1 = mask0
    var permissionEnumValue: Int? = 0
    var permissionValueEnumValue: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          permissionEnumValue = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("permissionEnumValue", "PermissionId", reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          permissionValueEnumValue = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("permissionValueEnumValue", "PermissionValue", reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared. With only PermissionId present, mask1 stays
    // 0xfffffffe, bit 1 is still set, and the reflective path defaults permissionValueEnumValue.
    return if (mask1 == 0xfffffffc.toInt()) {
      // All parameters were present, call the constructor directly
      PermissionItem(
          permissionEnumValue = permissionEnumValue as Int,
          permissionValueEnumValue = permissionValueEnumValue as Int
      )
    } else {
      // Reflectively invoke constructor, it has defaults
      val localConstructor = this.constructorRef ?: PermissionItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The placeholder 0 passed for a missing field is ignored because its mask bit selects the
      // default.
      localConstructor.newInstance(
          permissionEnumValue,
          permissionValueEnumValue,
          mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PermissionItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("PermissionId")
    intAdapter.toJson(writer, value_.permissionEnumValue)
    writer.name("PermissionValue")
    intAdapter.toJson(writer, value_.permissionValueEnumValue)
    writer.endObject()
  }
}
