/*
 * Converts GetSafetyButtonCheckInResponse, a response holding a single check-in object under the
 * "checkin" key, to and from JSON with Moshi. fromJson reads keys in any order and decodes each
 * with the adapter picked by its options index. It then constructs the response from the required
 * check-in and assigns the remaining decoded fields to it. toJson writes the same eight keys back
 * in a fixed order. The options table, the when branch numbers and the names in toJson must be
 * kept aligned.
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

class GetSafetyButtonCheckInResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSafetyButtonCheckInResponse>() {
  /**
   * selectName returns the index of the matched name in this list, and the when branches in
   * fromJson rely on that order; urlToken is read from "TokenRedirectUrl".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkin", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  /**
   * This adapter decodes one check-in object, not an array.
   */
  private val safetyButtonCheckInResponseAdapter: JsonAdapter<SafetyButtonCheckInResponse> =
      moshi.adapter(SafetyButtonCheckInResponse::class.java, emptySet(), "checkin")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  /**
   * The same adapter serves ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi choose the adapter registered for that
   * annotation, which can differ from the unqualified boolean adapter used for DidSeamlesslyLogin.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetSafetyButtonCheckInResponse").append(')') }

  /**
   * A repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): GetSafetyButtonCheckInResponse {
    reader.beginObject()
    var checkin: SafetyButtonCheckInResponse? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // A flag turns true whenever its key is present, even with a null value. For example,
    // {"TokenRedirectUrl": null} sets urlToken to null, while leaving the key out keeps the
    // object's existing urlToken.
    var errorMessageSet: Boolean = false
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissionsSet: Boolean = false
    var urlTokenSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for checkin throws immediately; this field cannot be null.
        0 -> checkin = safetyButtonCheckInResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("checkin", "checkin", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is skipped too, so the reader stays positioned at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "checkin" was missing, construction fails here through missingProperty, after the whole
    // object has been read.
    return GetSafetyButtonCheckInResponse(
        checkin = checkin ?: throw Util.missingProperty("checkin", "checkin", reader)
    ).apply {
      // Null means the key never appeared, because an explicit JSON null for this field has
      // already thrown, so the value the object already holds is kept.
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
   * The nullable fields still get their keys written when their values are null.
   */
  override fun toJson(writer: JsonWriter, value_: GetSafetyButtonCheckInResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkin")
    safetyButtonCheckInResponseAdapter.toJson(writer, value_.checkin)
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
    // This key matches the one fromJson reads into urlToken, so the value survives a write
    // followed by a read.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
