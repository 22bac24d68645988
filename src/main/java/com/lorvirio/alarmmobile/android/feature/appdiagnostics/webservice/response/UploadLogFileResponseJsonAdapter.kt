/*
 * Maps JSON objects to and from UploadLogFileResponse using Moshi. The class declares no
 * properties of its own, so only the seven inherited keys are read and written. Sub-adapters are
 * resolved once at construction. fromJson collects values in any key order into nullable locals
 * and copies them onto a new instance, leaving constructor defaults for missing keys. toJson
 * writes every key in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PrivatePropertyName", "MagicNumber")
class UploadLogFileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UploadLogFileResponse>() {
  /**
   * The when branches in fromJson match on each key's index here, which sits one lower than in the
   * transfer ID adapter because this list has no TransferId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * With the ForceStringToBoolean qualifier, Success is read and written by the adapter registered
   * for that annotation, not by the plain boolean one.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  /**
   * Only TokenStatus uses this adapter, and a JSON null there throws rather than falling back.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  /**
   * The capacity of 43 is the exact length: 21 prefix characters, 21 for the class name and 1
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UploadLogFileResponse").append(')') }

  override fun fromJson(reader: JsonReader): UploadLogFileResponse {
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // The flags tell an explicit JSON null apart from a missing key, so only keys that were
    // present overwrite the instance's values.
    var errorMessage_set = 0
    var seamlessLoginData_set = 0
    var selectedCustomerPermissions_set = 0
    var urlToken_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for a non-null property raises an error naming the property and the JSON key; a
        // missing key is not an error.
        0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
            "DidSeamlesslyLogin", reader)
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_set = 1
        }
        2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "Success", reader)
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_set = 1
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_set = 1
        }
        5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        6 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
            urlToken_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name was not consumed by the failed selectName, so it is skipped first and then
          // its value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"TokenStatus": 3, "TokenRedirectUrl": null, "Other": 5} the result has tokenStatus 3
    // and urlToken null, since its flag is set; Other is skipped and the remaining properties keep
    // their defaults.
    return UploadLogFileResponse().apply {
      // Falling back to the current value keeps the constructor default when DidSeamlesslyLogin
      // was absent.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        if (errorMessage_set != 0) {
            this.errorMessage = errorMessage
        }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (seamlessLoginData_set != 0) {
          this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissions_set != 0) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (urlToken_set != 0) {
          this.urlToken = urlToken
      }
    }
  }

  /**
   * The output order follows options, and a null response is refused instead of being written as a
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: UploadLogFileResponse?) {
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
