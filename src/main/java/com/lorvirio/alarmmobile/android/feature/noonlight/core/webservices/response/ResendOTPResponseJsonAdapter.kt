/*
 * Turns a JSON object into a ResendOTPResponse and back, using Moshi. fromJson matches each key
 * against options and decodes it with a per-field adapter built once in the constructor. It keeps
 * the values in locals, and only after endObject does it create a ResendOTPResponse and copy over
 * what was read. toJson writes all seven keys in one fixed order. Keys map to properties by
 * position, so options, the when branches in fromJson and the names in toJson must be changed
 * together.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResendOTPResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResendOTPResponse>() {
  /**
   * The indices 0 to 6 pick the when branches in fromJson, and names must match exactly.
   * "TokenRedirectUrl" feeds the urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  /**
   * The string argument is only the property name that Moshi puts in its error message if it
   * cannot find an adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is decoded by whatever adapter is registered for the ForceStringToBoolean qualifier,
   * not by the plain Boolean adapter above.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter:
      JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ResendOTPResponse").append(')') }

  /**
   * For didSeamlesslyLogin, isSuccess and tokenStatus, an explicit JSON null throws
   * JsonDataException naming both the property and the key. For the nullable fields, the _isSet
   * flags tell an absent key, which keeps the default, apart from an explicit null, which is
   * written through. If a key repeats, the last value wins. Names not in options are skipped
   * together with their values, so extra fields do not break parsing.
   */
  public override fun fromJson(reader: JsonReader): ResendOTPResponse {
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var seamlessLoginData_isSet = false
    var selectedCustomerPermissions_isSet = false
    var errorMessage_isSet = false
    var urlToken_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_isSet = true
        }
        2 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_isSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_isSet = true
        }
        5 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        6 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The no-argument constructor supplies every value that the JSON left out.
    val result = ResendOTPResponse()
    // The elvis keeps the constructed default when the key was absent. For example, JSON without
    // DidSeamlesslyLogin leaves result.didSeamlesslyLogin as constructed.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    if (errorMessage_isSet) {
        result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginData_isSet) {
        result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissions_isSet) {
        result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlToken_isSet) {
        result.urlToken = urlToken
    }
    return result
  }

  /**
   * A null value is rejected here; wrapping the adapter with nullSafe() makes it write JSON null
   * instead. Every key is written even when its value is null, and whether those null entries
   * reach the output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ResendOTPResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
