/*
 * Converts SafetyButtonEmergencyContact to and from a JSON object with Moshi, mapping the JSON key
 * "number" to the phoneNumber property. fromJson reads keys in any order and records in a bit mask
 * which of the six properties arrived. It then builds the object through the normal constructor,
 * or, when any key is missing, through the synthetic defaults constructor, which it finds by
 * reflection and caches in constructorRef. toJson always writes all six keys in a fixed order. The
 * per-type adapters are obtained once from the Moshi instance at construction and shared by both
 * directions.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [SafetyButtonEmergencyContact] with Moshi.
 */
public class SafetyButtonEmergencyContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SafetyButtonEmergencyContact>() {
  /**
   * Key order fixes the indexes that selectName returns, so index 0 is "id" through 5 for
   * "isPrimary"; reordering keys here requires reordering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "number",
      "phoneNumberInternationalFormat", "phoneNumberCountryId", "isPrimary")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Reused for name, number and phoneNumberInternationalFormat; a JSON null read through it is
   * rejected in fromJson rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "phoneNumberCountryId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPrimary")

  @Volatile
  private var constructorRef: Constructor<SafetyButtonEmergencyContact>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SafetyButtonEmergencyContact").append(')')
  }

  override fun fromJson(reader: JsonReader): SafetyButtonEmergencyContact {
    var id: Int? = null
    var name: String? = null
    var phoneNumber: String? = null
    var phoneNumberInternationalFormat: String? = null
    var phoneNumberCountryId: Int? = 0
    var isPrimary: Boolean? = false
    // All 32 bits start set; each property read clears its own bit (1, 2, 4, 8, 0x10, 0x20), so a
    // bit still set afterwards means that key was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Only id accepts a JSON null, since this branch has no null check.
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.unexpectedNull("phoneNumber", "number", reader)
          }
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          phoneNumberInternationalFormat = stringAdapter.fromJson(reader)
          if (phoneNumberInternationalFormat == null) {
            throw Util.unexpectedNull("phoneNumberInternationalFormat",
                "phoneNumberInternationalFormat", reader)
          }
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          phoneNumberCountryId = intAdapter.fromJson(reader)
          if (phoneNumberCountryId == null) {
            throw Util.unexpectedNull("phoneNumberCountryId", "phoneNumberCountryId", reader)
          }
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          isPrimary = booleanAdapter.fromJson(reader)
          if (isPrimary == null) {
            throw Util.unexpectedNull("isPrimary", "isPrimary", reader)
          }
          mask0 = mask0 and (0x20.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the six low bits leaves 0xffffffc0; for example, JSON without "isPrimary" leaves
    // bit 0x20 set, giving 0xffffffe0 and taking the reflective branch.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SafetyButtonEmergencyContact(
        id = id,
        name = name!!,
        phoneNumber = phoneNumber!!,
        phoneNumberInternationalFormat = phoneNumberInternationalFormat!!,
        phoneNumberCountryId = phoneNumberCountryId!!,
        isPrimary = isPrimary!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SafetyButtonEmergencyContact> =
          this.constructorRef ?: SafetyButtonEmergencyContact::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          name,
          phoneNumber,
          phoneNumberInternationalFormat,
          phoneNumberCountryId,
          isPrimary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SafetyButtonEmergencyContact?) {
    // A Kotlin null here throws instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("phoneNumberInternationalFormat")
    stringAdapter.toJson(writer, value.phoneNumberInternationalFormat)
    writer.name("phoneNumberCountryId")
    intAdapter.toJson(writer, value.phoneNumberCountryId)
    writer.name("isPrimary")
    booleanAdapter.toJson(writer, value.isPrimary)
    writer.endObject()
  }
}
