/*
 * Reads and writes PostAlarmAnalyticsOptOutResponse as a JSON object with Moshi, covering only
 * seven keys for the inherited response fields. fromJson walks the object key by key, keeping each
 * value in a local, and for nullable keys a flag recording that the key appeared. After the
 * closing brace it creates the response with its no-argument constructor and overlays only what
 * was read. toJson writes every key in options order. Nothing is required, so {} yields a response
 * holding only its defaults.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostAlarmAnalyticsOptOutResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostAlarmAnalyticsOptOutResponse>() {
  /**
   * selectName returns the position in this list, 0 for DidSeamlesslyLogin through 6 for
   * TokenRedirectUrl, or -1 for an unlisted name. The when branches depend on that numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("PostAlarmAnalyticsOptOutResponse").append(')') }

  override fun fromJson(reader: JsonReader): PostAlarmAnalyticsOptOutResponse {
    reader.beginObject()

    // A null local means the key was not seen. Non-null keys never store null, because a JSON null
    // for them throws inside the loop.
    var didSeamlesslyLogin: Boolean? = null

    var errorMessage: String? = null
    var isErrorMessagePresent = false

    var isSuccess: Boolean? = null

    var seamlessLoginData: SeamlessLoginData? = null
    var isSeamlessLoginDataPresent = false

    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var isSelectedCustomerPermissionsPresent = false

    var tokenStatus: Int? = null
    var urlToken: String? = null

    var isUrlTokenPresent = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // {"DidSeamlesslyLogin":null} fails here with an exception naming the property and the
          // key, instead of falling back to the default.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
              "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          isErrorMessagePresent = true
        }
        2 -> {
          // Success goes through the qualified adapter and lands in isSuccess.
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataPresent = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsPresent = true
        }
        5 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        6 -> {
          // TokenRedirectUrl becomes urlToken. An explicit null is kept and flagged, as with
          // ErrorMessage.
          urlToken = nullableStringAdapter.fromJson(reader)
          isUrlTokenPresent = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned, so an unknown nested
          // object is passed over whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no constructor arguments, so nothing is checked after endObject and a response
    // missing every key still succeeds.
    return PostAlarmAnalyticsOptOutResponse().apply {
      // For example, with {"Success":true} only isSuccess changes. didSeamlesslyLogin, tokenStatus
      // and the flagged fields keep whatever the new object started with.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (isErrorMessagePresent) {
      this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (isSeamlessLoginDataPresent) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (isSelectedCustomerPermissionsPresent) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (isUrlTokenPresent) {
        this.urlToken = urlToken
      }
    }
  }

  /**
   * Names for all seven keys are written in options order, each through the same adapter used to
   * read it. A null response throws NullPointerException instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: PostAlarmAnalyticsOptOutResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
