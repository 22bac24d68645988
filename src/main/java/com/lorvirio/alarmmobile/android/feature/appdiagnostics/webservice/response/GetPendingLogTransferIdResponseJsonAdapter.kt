/*
 * Converts between JSON objects and GetPendingLogTransferIdResponse using Moshi, covering
 * TransferId plus the seven inherited response keys. The sub-adapter for each value type is
 * resolved once from the Moshi instance at construction, and fromJson and toJson both reuse it.
 * fromJson reads keys in any order into nullable locals, then copies them onto a freshly
 * constructed response, so absent keys leave the constructor's defaults in place. toJson writes
 * every key in a fixed order.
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
class GetPendingLogTransferIdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetPendingLogTransferIdResponse>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson match on
   * that number, so adding or moving a key means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("TransferId", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  /**
   * TransferId and TokenStatus share this adapter, and both are non-null, so a JSON null for
   * either makes fromJson throw.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "transferId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi use whatever adapter is registered for that
   * annotation for Success, not the plain boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  /**
   * The capacity of 53 is the exact length: 21 prefix characters, 31 for the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetPendingLogTransferIdResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetPendingLogTransferIdResponse {
    var transferId: Int? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Each _set flag records that a nullable key appeared, even with a JSON null, so an explicit
    // null overwrites the default while an absent key leaves it alone.
    var errorMessage_set = 0
    var seamlessLoginData_set = 0
    var selectedCustomerPermissions_set = 0
    var urlToken_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null property throws, and the error names both the Kotlin property
        // and the JSON key.
        0 -> transferId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transferId",
            "TransferId", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
            "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_set = 1
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_set = 1
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_set = 1
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
            urlToken_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // A miss in selectName consumes nothing, so the name and then its whole value must be
          // skipped, or the loop would read the same key again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"TransferId": 7, "ErrorMessage": null, "Extra": 1} the result has transferId 7 and
    // errorMessage null, because its flag is 1; Extra is skipped and every other property keeps
    // its constructor value.
    return GetPendingLogTransferIdResponse().apply {
        // The elvis fallback keeps the constructor default when the key never appeared.
        this.transferId = transferId ?: this.transferId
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
   * Writes all eight keys in the same order as options, and rejects a null response instead of
   * writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GetPendingLogTransferIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("TransferId")
    intAdapter.toJson(writer, value_.transferId)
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
