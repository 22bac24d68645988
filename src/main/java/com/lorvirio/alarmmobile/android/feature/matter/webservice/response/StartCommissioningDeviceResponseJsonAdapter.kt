/*
 * Converts the commissioning-start response between JSON and StartCommissioningDeviceResponse
 * using Moshi. fromJson reads the object once and keeps each value in a local, with flags for the
 * nullable fields. It then builds the object from the three required ids and applies the remaining
 * fields afterward, so absent keys keep the class's own defaults. toJson writes all ten keys in a
 * fixed order through the same per-type adapters, using the same key names that fromJson reads.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartCommissioningDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StartCommissioningDeviceResponse>() {

  /**
   * The index order here is what the when branches in fromJson rely on: selectName returns 0 for
   * sessionId through 9 for TokenRedirectUrl, and -1 for any other key, so adding or reordering a
   * name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "sessionId", "fabricId", "nodeId", "DidSeamlesslyLogin", "ErrorMessage",
      "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * This is the same Boolean type as booleanAdapter, but it is requested with the
   * ForceStringToBoolean qualifier, so Success goes through whatever adapter Moshi resolves for
   * that annotation rather than the plain boolean one.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("StartCommissioningDeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): StartCommissioningDeviceResponse {
    var sessionId: String? = null
    var fabricId: String? = null
    var nodeId: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    // The _isSet flags let fromJson tell an absent key from a key given as null: an explicit null
    // must still overwrite the default, and an absent key must not.
    var seamlessLoginData_isSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissions_isSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlToken_isSet = false
    var errorMessage_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sessionId = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("sessionId", "sessionId", reader)
        1 -> fabricId = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("fabricId", "fabricId", reader)
        2 -> nodeId = stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("nodeId", "nodeId", reader)
        // For DidSeamlesslyLogin, Success and TokenStatus, a JSON null throws. A missing key
        // leaves the local null, so the default survives in the apply block below.
        3 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_isSet = true
          continue
        }
        5 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("isSuccess", "Success", reader)
        6 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_isSet = true
          continue
        }
        7 -> {
          selectedCustomerPermissions =
              nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_isSet = true
          continue
        }
        8 -> {
          tokenStatus = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          continue
        }
        9 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_isSet = true
          continue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skips are needed, because skipping only the name would leave its value as the
          // next token for selectName.
          reader.skipValue()
          continue
        }
      }
    }
    reader.endObject()
    // Only the three ids are constructor arguments, so a body with sessionId and fabricId but no
    // nodeId makes missingProperty throw for nodeId.
    return StartCommissioningDeviceResponse(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
        fabricId = fabricId ?: throw Util.missingProperty("fabricId", "fabricId", reader),
        nodeId = nodeId ?: throw Util.missingProperty("nodeId", "nodeId", reader)
    ).apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      // Because of the flag, {"ErrorMessage":null} clears errorMessage, while a body without
      // ErrorMessage leaves the default untouched.
      if (errorMessage_isSet) {
          this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (seamlessLoginData_isSet) {
          this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissions_isSet) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (urlToken_isSet) {
          this.urlToken = urlToken
      }
    }
  }

  /**
   * A null top-level value is rejected outright, and every one of the ten keys is written on each
   * call.
   */
  override fun toJson(writer: JsonWriter, value_: StartCommissioningDeviceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sessionId")
    stringAdapter.toJson(writer, value_.sessionId)
    writer.name("fabricId")
    stringAdapter.toJson(writer, value_.fabricId)
    writer.name("nodeId")
    stringAdapter.toJson(writer, value_.nodeId)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value_.tokenStatus)
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
