/*
 * Converts StartIntercomCallResponse, whose properties are all inherited, to and from a JSON
 * object with PascalCase keys. fromJson reads the seven known keys into locals, skips unknown
 * ones, and rejects explicit nulls for the three non-null properties. It then builds the object
 * with its no-argument constructor and assigns only what the JSON supplied, so anything absent
 * keeps the value the constructor set. toJson writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartIntercomCallResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartIntercomCallResponse>() {
  /**
   * TokenRedirectUrl maps to the urlToken property, so this JSON name differs from the Kotlin
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read and written through the adapter Moshi resolves for the ForceStringToBoolean
   * qualifier, not the plain boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("StartIntercomCallResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): StartIntercomCallResponse {
    // The non-null properties use null here to mean the key was not seen.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // These flags separate a missing key from one explicitly set to null, which a nullable local
    // alone cannot show.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        1 -> {
          // A JSON null is accepted here and still counts as set, so it later overwrites the
          // constructor's value.
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          // A null Success is rejected even though the qualified adapter handles the value.
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (isSuccess == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
        }
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> {
          tokenStatus = intAdapter.fromJson(reader)
          if (tokenStatus == null) {
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
        }
        6 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
      }
    }
    reader.endObject()
    // For non-null properties, the elvis keeps the constructor's value when the key was absent.
    // For nullable ones, the flag gates assignment. For example, {"ErrorMessage":null} sets
    // errorMessage to null, but {} leaves errorMessage untouched.
    return StartIntercomCallResponse().apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (errorMessageSet) {
        this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (seamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (urlTokenSet) {
        this.urlToken = urlToken
      }
    }
  }

  /**
   * A null value throws; callers needing nullable output must use nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: StartIntercomCallResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value.tokenStatus)
    writer.name("TokenRedirectUrl")
    // urlToken is written back under TokenRedirectUrl, the key fromJson reads it from, so the two
    // directions agree.
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
