/*
 * Converts SilencePanelResponse objects to and from JSON with Moshi. The constructor gets one
 * delegate adapter per value type from the supplied Moshi instance. fromJson walks the object key
 * by key, branching on each key's position in options, and copies the collected values onto a
 * freshly constructed response. toJson writes the same ten keys back in the same order and under
 * the same names, so both directions must be changed together when a key is added or renamed.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import java.io.IOException

class SilencePanelResponseJsonAdapter(moshi: Moshi) :
    com.squareup.moshi.JsonAdapter<SilencePanelResponse>() {
  /**
   * Each name's index here is its branch number in fromJson's when, so reordering or inserting a
   * name shifts every later branch; for example, TokenRedirectUrl is index 9 and feeds urlToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AlertsEnabled", "SnoozedUntil",
      "AlertSilencedUntil", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by AlertsEnabled and DidSeamlesslyLogin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "alertsEnabled")

  /**
   * Shared by SnoozedUntil and AlertSilencedUntil, and a JSON null for either one is rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "snoozedUntil")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, so an explicit JSON null is accepted for both.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is decoded through the adapter Moshi has registered for the ForceStringToBoolean
   * qualifier, not through the plain boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "tokenStatus")

  override fun toString(): String = "GeneratedJsonAdapter(SilencePanelResponse)"

  /**
   * Collects values into locals first and applies them afterwards, so keys may arrive in any order
   * and any missing key leaves the constructor's default in place.
   */
  override fun fromJson(reader: JsonReader): SilencePanelResponse {
    var alertsEnabled: Boolean? = null
    var snoozedUntil: String? = null
    var alertSilencedUntil: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // For the four nullable fields, these flags tell a key sent as null apart from an absent key,
    // because the local is null in both cases.
    var errorMessageIsSet = false
    var seamlessLoginDataIsSet = false
    var selectedCustomerPermissionsIsSet = false
    var urlTokenIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> {
            alertsEnabled = booleanAdapter.fromJson(reader)
            // A non-null key may be left out but may not be sent as null; an explicit null throws,
            // naming both the property and the JSON key.
            if (alertsEnabled == null) {
                throw Util.unexpectedNull("alertsEnabled", "AlertsEnabled", reader)
            }
        }
        1 -> {
            snoozedUntil = stringAdapter.fromJson(reader)
            if (snoozedUntil == null) {
                throw Util.unexpectedNull("snoozedUntil", "SnoozedUntil", reader)
            }
        }
        2 -> {
            alertSilencedUntil = stringAdapter.fromJson(reader)
            if (alertSilencedUntil == null) {
                throw Util.unexpectedNull("alertSilencedUntil", "AlertSilencedUntil", reader)
            }
        }
        3 -> {
            didSeamlesslyLogin = booleanAdapter.fromJson(reader)
            if (didSeamlesslyLogin == null) {
                throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
            }
        }
        4 -> {
            errorMessage = nullableStringAdapter.fromJson(reader)
            // For example, {"ErrorMessage":null} sets this flag, so the default is overwritten
            // with null, while a body without the key keeps the default.
            errorMessageIsSet = true
        }
        5 -> {
            isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
            if (isSuccess == null) {
                throw Util.unexpectedNull("isSuccess", "Success", reader)
            }
        }
        6 -> {
            seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
            seamlessLoginDataIsSet = true
        }
        7 -> {
            selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
            selectedCustomerPermissionsIsSet = true
        }
        8 -> {
            tokenStatus = intAdapter.fromJson(reader)
            if (tokenStatus == null) {
                throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
            }
        }
        9 -> {
            urlToken = nullableStringAdapter.fromJson(reader)
            urlTokenIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next name, so the loop
          // can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For non-null fields a parsed value replaces the default; if the key was absent, the elvis
    // assigns the property its own current value.
    return SilencePanelResponse().also() {
      it.alertsEnabled = alertsEnabled ?: it.alertsEnabled
      it.snoozedUntil = snoozedUntil ?: it.snoozedUntil
      it.alertSilencedUntil = alertSilencedUntil ?: it.alertSilencedUntil
      it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
      if (errorMessageIsSet) {
        it.errorMessage = errorMessage
      }
      it.isSuccess = isSuccess ?: it.isSuccess
      if (seamlessLoginDataIsSet) {
        it.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissionsIsSet) {
        it.selectedCustomerPermissions = selectedCustomerPermissions
      }
      it.tokenStatus = tokenStatus ?: it.tokenStatus
      if (urlTokenIsSet) {
        it.urlToken = urlToken
      }
    }
  }

  /**
   * Writes every key, even when its value is null, and nullable fields come out as JSON null. A
   * null response has to be wrapped with nullSafe by the caller.
   */
  override fun toJson(writer: JsonWriter, value_: SilencePanelResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    };
    writer.beginObject()
    writer.name("AlertsEnabled")
    booleanAdapter.toJson(writer, value_.alertsEnabled)
    writer.name("SnoozedUntil")
    stringAdapter.toJson(writer, value_.snoozedUntil)
    writer.name("AlertSilencedUntil")
    stringAdapter.toJson(writer, value_.alertSilencedUntil)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("Success")
    // Uses the same qualified adapter as fromJson, so Success is written in the encoding that
    // fromJson reads back.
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
