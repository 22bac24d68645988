/*
 * Reads and writes MobileStreamLogUploadResponse JSON with Moshi. fromJson matches seven known
 * names by their index in the options, collects the values in locals, and then copies them onto a
 * fresh instance. Non-null fields (DidSeamlesslyLogin, Success, TokenStatus) throw on an explicit
 * null, and when absent they keep the instance's default. Nullable fields are copied only if their
 * name appeared, so an explicit null overwrites the default but absence does not. toJson writes
 * the same seven names in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MobileStreamLogUploadResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileStreamLogUploadResponse>() {
  /**
   * The position of each name is the index that selectName returns, from 0 for DidSeamlesslyLogin
   * to 6 for TokenRedirectUrl; reordering this list without changing the `when` branches would
   * store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

  /**
   * This one adapter serves both ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read and written through the adapter Moshi returns for the ForceStringToBoolean
   * qualifier, unlike DidSeamlesslyLogin, which uses the unqualified Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

  /**
   * The capacity of 51 is the exact length of
   * "GeneratedJsonAdapter(MobileStreamLogUploadResponse)": 21 + 29 + 1 characters.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MobileStreamLogUploadResponse").append(')') }

  override fun fromJson(reader: JsonReader): MobileStreamLogUploadResponse {
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // These flags separate "name present with a null value" from "name absent", which a null local
    // alone cannot show.
    var errorMessageHasData = false
    var seamlessLoginDataHasData = false
    var selectedCustomerPermissionsHasData = false
    var urlTokenHasData = false
    reader.beginObject()
    while (reader.hasNext()) {
        // selectName returns -1 for any name that is not in the options, which sends it to the
        // `else` branch.
        when (reader.selectName(options)) {
            0 -> {
                didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
            }
            1 ->  {
                errorMessage = nullableStringAdapter.fromJson(reader)
                errorMessageHasData = true
            }
            2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("isSuccess", "Success", reader)
            3 -> {
                seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                seamlessLoginDataHasData = true
            }
            4 ->  {
                selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                selectedCustomerPermissionsHasData = true
            }
            5 -> tokenStatus = intAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
            // The JSON name TokenRedirectUrl is stored in the urlToken property.
            6 ->  { 
                urlToken = nullableStringAdapter.fromJson(reader)
                urlTokenHasData = true
            }
            else -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    return MobileStreamLogUploadResponse().apply {
        // For example, {"Success":true} leaves didSeamlesslyLogin and tokenStatus at their
        // defaults, while {"ErrorMessage":null} sets errorMessage to null.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        if (errorMessageHasData) {
          this.errorMessage = errorMessage
        }
        this.isSuccess = isSuccess ?: this.isSuccess
        if (seamlessLoginDataHasData) {
          this.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsHasData) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
        }
        this.tokenStatus = tokenStatus ?: this.tokenStatus
        if (urlTokenHasData) {
          this.urlToken = urlToken
        }
    }
  }

  override fun toJson(writer: JsonWriter, value_: MobileStreamLogUploadResponse?) {
    if (value_ == null) {
      // A null value is rejected here; wrapping the adapter with nullSafe() makes it write a JSON
      // null instead.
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
    // urlToken is written back under TokenRedirectUrl, mirroring how fromJson reads it.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
