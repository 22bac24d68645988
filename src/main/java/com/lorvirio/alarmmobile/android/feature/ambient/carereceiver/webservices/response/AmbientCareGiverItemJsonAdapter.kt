/*
 * Reads and writes AmbientCareGiverItem as a JSON object for Moshi. fromJson matches each key
 * against the options table, keeps each decoded value in a nullable local, skips unknown keys, and
 * only after the object closes copies the locals onto a new instance. toJson always writes all
 * four keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceIntToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AmbientCareGiverItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AmbientCareGiverItem>() {
  /**
   * selectName returns an index into this list, so this order must match the 0 to 3 branches in
   * fromJson; reordering it would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("loginId", "email", "LoginName",
      "approved")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "loginId")

  /**
   * Because this lookup carries the ForceIntToBoolean qualifier, approved is read and written by
   * the adapter registered for that annotation.
   */
  private val booleanAtForceIntToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceIntToBoolean()), "approved")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AmbientCareGiverItem").append(')') }

  public override fun fromJson(reader: JsonReader): AmbientCareGiverItem {
    var loginId: String? = null
    var email: String? = null
    var loginName: String? = null
    var approved: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException naming both the property and the JSON
          // key, while a key that is missing altogether is allowed.
          loginId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginId",
              "loginId", reader)
        }
        1 -> {
          email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        2 -> {
          loginName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginName",
              "LoginName", reader)
        }
        3 -> {
          approved = booleanAtForceIntToBooleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("approved", "approved", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name moves the reader past the whole unknown member
          // before the next hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, so the field keeps its class
    // default; for example, {"email":"a"} gives loginId "", loginName "" and approved false.
    return AmbientCareGiverItem().apply {
      this.loginId = loginId ?: this.loginId
      this.email = email ?: this.email
      this.loginName = loginName ?: this.loginName
      this.approved = approved ?: this.approved
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AmbientCareGiverItem?) {
    // Null input is rejected here; callers that need null support must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("loginId")
    stringAdapter.toJson(writer, value_.loginId)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("LoginName")
    stringAdapter.toJson(writer, value_.loginName)
    writer.name("approved")
    booleanAtForceIntToBooleanAdapter.toJson(writer, value_.approved)
    writer.endObject()
  }
}
