/*
 * Converts WakeUpDeviceResponse to and from a JSON object with seven capitalised keys, using one
 * Moshi adapter per property type. fromJson reads the keys in any order into local variables. It
 * then copies them onto a new WakeUpDeviceResponse, so any key the JSON leaves out keeps the value
 * the no-argument constructor gives. toJson writes all seven keys back in a fixed order. The
 * adapters are built once in the constructor and reused on every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter_ for [WakeUpDeviceResponse].
 */
public class WakeUpDeviceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WakeUpDeviceResponse>() {
  /**
   * The position of each name in this list is the index that selectName returns, so the numbered
   * branches in fromJson depend on this order; the TokenRedirectUrl key feeds the urlToken
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * Success goes through whatever adapter Moshi supplies for Boolean with the ForceStringToBoolean
   * qualifier, not through the plain booleanAdapter above.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "tokenStatus")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WakeUpDeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): WakeUpDeviceResponse {
    reader.beginObject()
    // Each value starts null so a key that was read can be told apart from one that was absent;
    // the Set flags below do the same for properties where null is itself a legal value.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          // A JSON null for a non-nullable property fails the whole parse rather than falling back
          // to the default.
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // Recorded so an explicit null in the JSON overwrites the default, while a missing key
          // leaves the default in place.
          errorMessageSet = true
        }
        2 -> {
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built with the no-argument constructor so its values serve as fallbacks for keys the JSON
    // did not contain.
    val result = WakeUpDeviceResponse()
    // The elvis keeps the constructor default only when the key was absent, because a JSON null
    // has already thrown above.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // For example, {"ErrorMessage":null} sets errorMessage to null, whereas {} keeps whatever the
    // constructor assigned.
    if (errorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: WakeUpDeviceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, nullable ones included, in the same order as options, so a read
    // followed by a write reproduces all seven keys.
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
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
