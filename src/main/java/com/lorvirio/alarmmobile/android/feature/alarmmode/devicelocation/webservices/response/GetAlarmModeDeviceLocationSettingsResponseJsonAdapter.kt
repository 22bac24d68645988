/*
 * Converts between JSON objects and GetAlarmModeDeviceLocationSettingsResponse instances. Settings
 * is the one required key, and its value is passed to the constructor. The remaining keys are
 * applied afterwards to the properties the response inherits from BaseResponse. Child adapters are
 * obtained from Moshi once, at construction. fromJson gathers values into locals before building
 * the object, and toJson writes every property back out under the same JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeDeviceLocationSharingSettingsModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAlarmModeDeviceLocationSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAlarmModeDeviceLocationSettingsResponse>() {
  /**
   * This order fixes the indices that selectName returns. Because Settings sits at 0, each shared
   * key is one index higher than in AlarmModeUpdateDeviceLocationResponseJsonAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Settings", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  /**
   * Declared with a nullable type, so fromJson must null-check the result itself to satisfy the
   * constructor's non-null Settings parameter.
   */
  private val alarmModeDeviceLocationSharingSettingsModelAdapter:
      JsonAdapter<AlarmModeDeviceLocationSharingSettingsModel?> =
      moshi.adapter(AlarmModeDeviceLocationSharingSettingsModel::class.java, emptySet(),
      "alarmModeDeviceLocationSetting")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")


  /**
   * 64 is the exact result length: a 21-character prefix, a 42-character class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("GetAlarmModeDeviceLocationSettingsResponse").append(')')
      }


  /**
   * Requires an object at the reader's position. For repeated keys the last value wins, and
   * unknown keys are skipped along with their values.
   */
  override fun fromJson(reader: JsonReader): GetAlarmModeDeviceLocationSettingsResponse {
    reader.beginObject()
     var alarmModeDeviceLocationSetting: AlarmModeDeviceLocationSharingSettingsModel? = null
     var didSeamlesslyLogin: Boolean? = null
     var errorMessage: String? = null
     var isSuccess: Boolean? = null
     var seamlessLoginData: SeamlessLoginData? = null
     var selectedCustomerPermissions: CustomerPermissionItem? = null
     var tokenStatus: Int? = null
     var urlToken: String? = null
     // Set only when a nullable key is present, so an explicit null overwrites the inherited
     // default while an absent key leaves it alone.
     var hasErrorMessage = false
     var hasSeamlessLoginData = false
     var hasSelectedCustomerPermissions = false
     var hasUrlToken = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Settings can fail in two distinct ways. {"Settings":null} throws unexpectedNull here,
        // while an object without the key gets through the loop and fails the missingProperty
        // check after endObject.
        0 -> alarmModeDeviceLocationSetting = alarmModeDeviceLocationSharingSettingsModelAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("alarmModeDeviceLocationSetting", "Settings", reader)

        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          hasErrorMessage = true
        }

        // Success goes through the ForceStringToBoolean-qualified adapter, not the plain boolean
        // one used for DidSeamlesslyLogin.
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)

        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          hasSeamlessLoginData = true
        }

        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          hasSelectedCustomerPermissions = true
        }

        // TokenStatus must be a non-null int; a JSON null here aborts the whole parse.
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)

        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          hasUrlToken = true
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction happens only after endObject, so a missing Settings is reported after the
    // entire object has been consumed.
    return GetAlarmModeDeviceLocationSettingsResponse(
        alarmModeDeviceLocationSetting = alarmModeDeviceLocationSetting ?: throw
            Util.missingProperty("alarmModeDeviceLocationSetting", "Settings", reader)
    ).apply {
        // Elvis fallbacks keep the inherited defaults for non-nullable properties whose keys were
        // absent. For example, a body holding only Settings leaves didSeamlesslyLogin, isSuccess
        // and tokenStatus at their defaults.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        if (hasErrorMessage) {
            this.errorMessage = errorMessage
        }
        this.isSuccess = isSuccess ?: this.isSuccess
        if (hasSeamlessLoginData) {
            this.seamlessLoginData = seamlessLoginData
        }
        if (hasSelectedCustomerPermissions) {
            this.selectedCustomerPermissions = selectedCustomerPermissions
        }
        this.tokenStatus = tokenStatus ?: this.tokenStatus
        if (hasUrlToken) {
            this.urlToken = urlToken
        }
        }
  }


  /**
   * Emits Settings first and then the inherited properties, matching the options order. A null
   * argument throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: GetAlarmModeDeviceLocationSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Settings")
    alarmModeDeviceLocationSharingSettingsModelAdapter.toJson(writer,
        value_.alarmModeDeviceLocationSetting)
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
