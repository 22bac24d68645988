/*
 * Reads and writes the JSON form of GetDeviceByMacAddressResponse with Moshi. Property names are
 * matched against a fixed Options table whose index picks a branch in fromJson, and each branch
 * delegates to a sub-adapter built once in the constructor. Values are gathered into locals first.
 * The response is then built from the required Devices list, and the inherited BaseResponse fields
 * are copied in afterwards. toJson emits the same eight keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All sub-adapters are resolved from the supplied Moshi instance when this adapter is constructed,
 * so parsing itself does no adapter lookups.
 */
class GetDeviceByMacAddressResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDeviceByMacAddressResponse>() {
  /**
   * The order of these names fixes the index selectName returns, so it must stay in step with
   * branches 0 to 7 in fromJson; for example Success is index 3 and lands in isSuccess.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Devices",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val listOfDeviceModelAdapter: JsonAdapter<List<DeviceModel>> =
      moshi.adapter<List<DeviceModel>>(Types.newParameterizedType(List::class.java,
      DeviceModel::class.java), emptySet(), "devices")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

  /**
   * Carries the ForceStringToBoolean qualifier, so Moshi resolves whichever adapter is registered
   * for that annotation rather than the plain Boolean adapter used for DidSeamlesslyLogin.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "tokenStatus")

  override fun toString(): String = "GeneratedJsonAdapter(GetDeviceByMacAddressResponse)"

  override fun fromJson(reader: JsonReader): GetDeviceByMacAddressResponse {
    var devices: List<DeviceModel>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // These flags tell an explicit JSON null apart from an absent key for the nullable fields,
    // which a null local alone cannot do.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for Devices, DidSeamlesslyLogin, Success or TokenStatus throws via
          // unexpectedNull instead of being stored.
          devices = listOfDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("devices",
              "Devices", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
              "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
              "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys get index -1, and both the name and the value are skipped so parsing
          // continues with the next property.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Devices is the only constructor argument; if the key never appeared, missingProperty throws
    // here after the whole object has been read.
    val result = GetDeviceByMacAddressResponse(
        devices = devices ?: throw Util.missingProperty("devices", "Devices", reader)
    )
    // A missing non-null field keeps the default the new object already holds, because its local
    // stays null and the Elvis falls back to it.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // A key present with null, e.g. {"Devices":[],"ErrorMessage":null}, sets errorMessage to null;
    // without the key the existing value stays.
    if (errorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlTokenSet) {
      // The TokenRedirectUrl key maps to the urlToken property both here and in toJson.
      result.urlToken = urlToken
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: GetDeviceByMacAddressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written every time, in Options order, with nullable values passed
    // straight to their sub-adapters.
    writer.beginObject()
    writer.name("Devices")
    listOfDeviceModelAdapter.toJson(writer, value_.devices)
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
