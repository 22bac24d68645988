/*
 * Converts between JSON objects and HomeDocumentFilesDeleteResponse using Moshi, covering seven
 * keys such as DidSeamlesslyLogin, Success and TokenRedirectUrl. The constructor fetches one
 * delegate adapter per value type from the Moshi instance. fromJson matches each key against the
 * options table, decodes it with the matching delegate into a local, and only at the end copies
 * those locals onto a freshly constructed response. Keys that are absent leave the object's own
 * defaults in place. toJson walks the same seven properties in a fixed order and writes every key.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentFilesDeleteResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeDocumentFilesDeleteResponse>() {
  /**
   * Position in this list is the index selectName returns, so the order must match the when
   * branches in fromJson; for example "Success" is index 2 and "TokenRedirectUrl" is index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies whatever adapter is
   * registered for that annotation instead of the plain Boolean one; only the Success key uses it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<@JvmSuppressWildcards
      Boolean> = moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * The capacity 53 is exactly the length of the resulting text.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("HomeDocumentFilesDeleteResponse").append(')') }

  override fun fromJson(reader: JsonReader): HomeDocumentFilesDeleteResponse {
    // Non-null properties are held as nullable locals where null means the key was not seen;
    // nullable properties pair a value with a Set flag, because for them null is a real value and
    // cannot also mark absence.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessageSet: Boolean = false
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginDataSet: Boolean = false
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlTokenSet: Boolean = false
    var urlToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key simply overwrites the earlier local, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          // DidSeamlesslyLogin
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        1 -> {
          // ErrorMessage
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          // Success
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        3 -> {
          // SeamlessLoginData
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        4 -> {
          // SelectedCustomerPermissions
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> {
          // TokenStatus
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        6 -> {
          // TokenRedirectUrl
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
    // Non-null properties fall back to the instance's default when their key was missing; nullable
    // ones are assigned only if their key appeared, so an explicit null clears a default while
    // absence keeps it.
    return HomeDocumentFilesDeleteResponse().apply {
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
   * Every property is written, including null ones; a null response object itself is rejected, and
   * callers that need to write one must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: HomeDocumentFilesDeleteResponse?) {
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
