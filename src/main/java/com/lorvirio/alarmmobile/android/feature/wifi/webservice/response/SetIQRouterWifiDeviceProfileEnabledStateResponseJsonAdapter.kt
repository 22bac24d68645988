/*
 * Reads and writes JSON for SetIQRouterWifiDeviceProfileEnabledStateResponse, covering the seven
 * keys whose properties it assigns. fromJson first gathers the values into locals. It then builds
 * an instance with no arguments and copies over only what actually arrived, so absent keys keep
 * the instance's initial values. DidSeamlesslyLogin, Success and TokenStatus are non-null, so they
 * throw on an explicit null and use null to mean "not seen". The nullable properties use a
 * separate flag, so an explicit null still overwrites the initial value. "Success" goes through an
 * adapter carrying the ForceStringToBoolean qualifier.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetIQRouterWifiDeviceProfileEnabledStateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetIQRouterWifiDeviceProfileEnabledStateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Because the ForceStringToBoolean qualifier is passed, Moshi returns whichever adapter is
   * registered for that annotation, not the plain boolean adapter. The Success value is therefore
   * parsed, and written, by that registration.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("SetIQRouterWifiDeviceProfileEnabledStateResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): SetIQRouterWifiDeviceProfileEnabledStateResponse {
    // None of these three properties can legitimately hold null, so a null local simply means the
    // key was absent and no extra flag is needed.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // A flag is needed because null is a valid value. {"ErrorMessage":null} sets the flag and
    // writes null over any initial message, while omitting the key leaves the message untouched.
    var isErrorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var isSeamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var isSelectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    // The key "TokenRedirectUrl" fills the property urlToken; this adapter maps between the two
    // names in both directions.
    var urlToken: String? = null
    var isUrlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          didSeamlesslyLogin = this.booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = this.nullableStringAdapter.fromJson(reader)
          isErrorMessageSet = true
        }
        2 -> {
          isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        3 -> {
          seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        4 -> {
          selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        5 -> tokenStatus = this.intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        6 -> {
          urlToken = this.nullableStringAdapter.fromJson(reader)
          isUrlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is created empty and filled afterward, so this depends on each of these inherited
    // properties having a setter.
    val result = SetIQRouterWifiDeviceProfileEnabledStateResponse()
    didSeamlesslyLogin?.let {
      result.didSeamlesslyLogin = it
    }
    if (isErrorMessageSet) {
      result.errorMessage = errorMessage
    }
    isSuccess?.let {
      result.isSuccess = it
    }
    if (isSeamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (isSelectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    tokenStatus?.let {
      result.tokenStatus = it
    }
    if (isUrlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  /**
   * Null is rejected at the top level only. Every one of the seven keys is written in the options
   * order, including nullable ones, whose null is handed to JsonWriter.
   */
  override fun toJson(writer: JsonWriter, value: SetIQRouterWifiDeviceProfileEnabledStateResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DidSeamlesslyLogin")
    this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    this.nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    this.booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    writer.name("SeamlessLoginData")
    this.nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    this.nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    writer.name("TokenStatus")
    this.intAdapter.toJson(writer, value.tokenStatus)
    // The property urlToken is written under "TokenRedirectUrl", mirroring branch 6 of fromJson.
    writer.name("TokenRedirectUrl")
    this.nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
