/*
 * Converts GetDeviceNameValidationRegExInfoResponse to and from JSON with Moshi. fromJson matches
 * each known key against the options table and stores its value in a local variable. It then
 * builds the object from regExInfo alone and assigns the other parsed values onto the result as
 * properties. toJson writes all eight keys in a fixed order through the same delegate adapters. A
 * reflected defaults constructor, needed only when regExInfo is absent, is cached in a field
 * shared across calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceNameValidationRegExInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetDeviceNameValidationRegExInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDeviceNameValidationRegExInfoResponse>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches 0 to
   * 7 in fromJson; reordering would route values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DeviceNameValidationRegExInfo",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val deviceNameValidationRegExInfoAdapter:
      JsonAdapter<DeviceNameValidationRegExInfo> = moshi.adapter(DeviceNameValidationRegExInfo::class.java,
      emptySet(), "regExInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi supply a different Boolean adapter for Success
   * than the plain one used for DidSeamlesslyLogin.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Filled lazily on the first parse without regExInfo; volatile makes the stored reference
   * visible to other threads using the same adapter.
   */
  @Volatile
  private var constructorRef: Constructor<GetDeviceNameValidationRegExInfoResponse>? = null

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("GetDeviceNameValidationRegExInfoResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetDeviceNameValidationRegExInfoResponse {
    var regExInfo: DeviceNameValidationRegExInfo? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Each Set flag separates a key sent as null, which overwrites the property with null, from a
    // missing key, which leaves the constructor's value in place.
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet: Boolean = false
    // Bit 0 cleared means regExInfo was read and the default constructor value is not needed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          regExInfo = deviceNameValidationRegExInfoAdapter.fromJson(reader)
          if (regExInfo == null) {
            // A present key with a JSON null value throws instead of falling back to the default.
            throw Util.unexpectedNull("regExInfo", "DeviceNameValidationRegExInfo", reader)
          }
          // -2 is -1 with only bit 0 cleared, which tells the defaults constructor that regExInfo
          // was supplied.
          mask0 = -2
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (isSuccess == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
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
          tokenStatus = intAdapter.fromJson(reader)
          if (tokenStatus == null) {
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both consumed so the reader stays positioned on the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: GetDeviceNameValidationRegExInfoResponse
    // For example, a body containing DeviceNameValidationRegExInfo leaves mask0 at -2 and calls
    // the primary constructor directly. Without that key, mask0 stays -1, and the defaults
    // constructor receives regExInfo as null and applies the declared default.
    result = if (mask0 == -2) GetDeviceNameValidationRegExInfoResponse(regExInfo!!)
    else {
      val localConstructor = this.constructorRef
          ?: GetDeviceNameValidationRegExInfoResponse::class.java.getDeclaredConstructor(
              DeviceNameValidationRegExInfo::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter slot.
      localConstructor.newInstance(regExInfo, mask0, null)
    }
    // Nulls were already rejected in the loop, so a null here only means the key was absent, and
    // the constructor's value is kept.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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
      result.urlToken = urlToken
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: GetDeviceNameValidationRegExInfoResponse?) {
    if (value == null) {
      // Null input is rejected outright; callers must wrap the adapter with nullSafe to write
      // null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceNameValidationRegExInfo")
    // Every key is written even when its value is null, so the output always follows the same
    // order that fromJson reads.
    deviceNameValidationRegExInfoAdapter.toJson(writer, value.regExInfo)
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
    // The urlToken property is written under TokenRedirectUrl, the same key fromJson reads into it
    // at index 7.
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
