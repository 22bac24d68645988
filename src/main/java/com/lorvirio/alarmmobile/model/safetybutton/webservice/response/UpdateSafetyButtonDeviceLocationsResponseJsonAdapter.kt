/*
 * Converts UpdateSafetyButtonDeviceLocationsResponse to and from JSON with Moshi. fromJson matches
 * each key against a fixed name table, hands the value to a per-type child adapter and keeps it in
 * a local. Only after the object closes does it build the response and copy the values it read
 * onto the inherited properties, keeping defaults for absent keys. toJson writes the same
 * properties in the same key order. Child adapters are looked up once from the given Moshi
 * instance and reused for every call.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class UpdateSafetyButtonDeviceLocationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSafetyButtonDeviceLocationsResponse>() {

  /**
   * Index order here must match the when branches in fromJson: "noonlightAlarm" is 0 and
   * "TokenRedirectUrl" is 7, so inserting or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarm",
    "DidSeamlesslyLogin",
    "ErrorMessage",
    "Success",
    "SeamlessLoginData",
    "SelectedCustomerPermissions",
    "TokenStatus",
    "TokenRedirectUrl")

    private val safetyButtonAlarmResponseAdapter: JsonAdapter<SafetyButtonAlarmResponse> =
        moshi.adapter(SafetyButtonAlarmResponse::class.java, emptySet(), "noonlightAlarm")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")
    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation instead of the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(UpdateSafetyButtonDeviceLocationsResponse)"

  override fun fromJson(reader: JsonReader): UpdateSafetyButtonDeviceLocationsResponse {
    var safetyButtonAlarmResponse: SafetyButtonAlarmResponse? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var success: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var tokenRedirectUrl: String? = null
    // Nullable keys need a separate flag because a null local cannot tell "absent" from
    // "explicitly null". With the flag, {"ErrorMessage":null} clears the default, while a missing
    // key keeps it.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var tokenRedirectUrlSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-nullable key throws, naming both the property and the key; for
          // example, {"Success":null} reports isSuccess and Success.
          safetyButtonAlarmResponse = safetyButtonAlarmResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("noonlightAlarm", "noonlightAlarm", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          success = booleanAtForceStringToBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        7 -> {
          tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
          tokenRedirectUrlSet = true
        }
      }
    }
    reader.endObject()
    // An absent noonlightAlarm falls back to a freshly built default, the same as the constructor
    // default.
    val result = if (safetyButtonAlarmResponse == null) {
      UpdateSafetyButtonDeviceLocationsResponse(SafetyButtonAlarmResponse())
    } else {
      UpdateSafetyButtonDeviceLocationsResponse(safetyButtonAlarmResponse)
    }

    // The inherited properties are mutable and not constructor parameters, so they are assigned
    // here after construction; a non-nullable key that was absent keeps result's existing value.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
    result.isSuccess = success ?: result.isSuccess
    result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData

    result.selectedCustomerPermissions = if (
      selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions

    result.tokenStatus = tokenStatus ?: result.tokenStatus
    // The "TokenRedirectUrl" key feeds the urlToken property, not a property of the same name.
    result.urlToken = if (tokenRedirectUrlSet) tokenRedirectUrl else result.urlToken
    return result
  }

  override fun toJson(writer: JsonWriter,
      response: UpdateSafetyButtonDeviceLocationsResponse?) {
    // Null input is rejected outright; callers that need null output must wrap this adapter with
    // nullSafe().
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys use the JSON names fromJson reads, not the Kotlin property names, and follow the
    // options table order.
    writer.beginObject()
    writer.name("noonlightAlarm")
    safetyButtonAlarmResponseAdapter.toJson(writer, response.noonlightAlarm)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, response.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, response.tokenStatus)
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, response.urlToken)
    writer.endObject()
  }
}
