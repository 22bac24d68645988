/*
 * Converts PostAlarmAnalyticsDialogResponse to and from a JSON object with capitalised keys, using
 * Moshi adapters that are looked up once in the constructor and reused in both directions.
 * fromJson keeps each recognised key in a local, plus a presence flag for nullable keys, until the
 * object closes. It then builds the response from the two required values and lays the rest over
 * its defaults. toJson writes all nine keys in a fixed order. Success maps to isSuccess and
 * TokenRedirectUrl maps to urlToken.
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

class PostAlarmAnalyticsDialogResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostAlarmAnalyticsDialogResponse>() {
  /**
   * The order of this list fixes the indexes that selectName returns in fromJson: 0 for AlarmId
   * through 8 for TokenRedirectUrl, and -1 for any other name. Inserting or reordering a name
   * means renumbering every when branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AlarmId", "AlarmTimeStamp",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "alarmId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "alarmTimeStamp")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  /**
   * This is the same lookup as stringAdapter, and it serves both ErrorMessage and
   * TokenRedirectUrl. The two differ only in fromJson, which accepts a null result here but turns
   * it into unexpectedNull for AlarmTimeStamp.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for it, so Success
   * is handled differently from the plain boolean DidSeamlesslyLogin.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("PostAlarmAnalyticsDialogResponse").append(')') }

  override fun fromJson(reader: JsonReader): PostAlarmAnalyticsDialogResponse {
    reader.beginObject()

    var alarmId: Int? = null
    var alarmTimeStamp: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Presence flags separate an explicit JSON null, which must overwrite the property, from an
    // absent key, which must leave the default. For non-null keys a null local already means
    // absent.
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
        // A JSON null for a non-nullable key throws at once, naming both property and key. For
        // example, {"AlarmId":null} never reaches the constructor.
        0 -> alarmId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmId", "AlarmId", reader)
        1 -> alarmTimeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmTimeStamp", "AlarmTimeStamp", reader)
        2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        3 -> {errorMessage = nullableStringAdapter.fromJson(reader)
          isErrorMessagePresent = true
        }
        4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        5 -> {seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataPresent = true
        }
        6 -> {selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsPresent = true
        }
        7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        8 -> {urlToken = nullableStringAdapter.fromJson(reader)
          isUrlTokenPresent = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unknown key and skipValue consumes its
          // whole value, nested objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Only AlarmId and AlarmTimeStamp go to the constructor, and a key never seen throws
    // missingProperty here after the full object is read. For example, {"AlarmTimeStamp":"x"}
    // parses but fails for alarmId.
    val result = PostAlarmAnalyticsDialogResponse(
        alarmId = alarmId ?: throw Util.missingProperty("alarmId", "AlarmId", reader),
        alarmTimeStamp = alarmTimeStamp ?: throw Util.missingProperty("alarmTimeStamp", "AlarmTimeStamp", reader)
    ).apply {
      // If DidSeamlesslyLogin, Success or TokenStatus was absent, the value the new object already
      // holds is kept.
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
    return result
  }

  /**
   * A null value throws instead of writing JSON null. Otherwise a name is written for every key in
   * options order, each through the same adapter fromJson reads it with.
   */
  override fun toJson(writer: JsonWriter, value: PostAlarmAnalyticsDialogResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AlarmId")
    intAdapter.toJson(writer, value.alarmId)
    writer.name("AlarmTimeStamp")
    stringAdapter.toJson(writer, value.alarmTimeStamp)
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
