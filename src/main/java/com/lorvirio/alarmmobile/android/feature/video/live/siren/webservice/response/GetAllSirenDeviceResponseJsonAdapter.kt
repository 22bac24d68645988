/*
 * Converts a JSON object that holds AllCameraSirenInfo plus the shared response keys to and from
 * GetAllSirenDeviceResponse using Moshi. The constructor looks up one delegate adapter per value
 * type, once, and fromJson and toJson reuse them on every call. fromJson first collects each key
 * into a local. It then builds the object with the list in the constructor and assigns the rest
 * afterwards, so absent keys leave the object's own defaults untouched. toJson writes the eight
 * keys in the fixed order of options.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
@Suppress("UNCHECKED_CAST")
class GetAllSirenDeviceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetAllSirenDeviceResponse>() {
  /**
   * Key order here fixes the indices that selectName returns: AllCameraSirenInfo is 0 and
   * TokenRedirectUrl is 7. Adding or reordering a key means renumbering the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("AllCameraSirenInfo",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val nullableListOfCameraSirenInfoDTOAdapter: JsonAdapter<List<CameraSirenInfoDTO>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CameraSirenInfoDTO::class.java),
      emptySet(), "camerasSirenInfo")

  /**
   * Non-null Boolean delegate: a null result for DidSeamlesslyLogin ends parsing through
   * Util.unexpectedNull instead of being stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings; the third
   * argument only names the property in lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Same Boolean type, but requested with the ForceStringToBoolean qualifier, so Moshi returns
   * whichever adapter is registered for that annotation, and Success is read and written through
   * it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * Capacity 47 equals the output length: 21 characters for the prefix with its opening
   * parenthesis, 25 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetAllSirenDeviceResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetAllSirenDeviceResponse {
    var camerasSirenInfo: List<CameraSirenInfoDTO>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null

    // These flags separate an absent key from an explicit JSON null. For {"ErrorMessage":null} the
    // flag turns true and the null overwrites the default, while a missing key leaves the default
    // in place.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the next name against the precomputed options and returns its index, or
      // -1 for any name not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name, so unknown keys
          // never cause an error.
          reader.skipValue()
        }
        // No flag here: whether the key is absent or null, the constructor receives null.
        0 -> camerasSirenInfo = nullableListOfCameraSirenInfoDTOAdapter.fromJson(reader)
        1 -> {
          // unexpectedNull returns a JsonDataException naming the property, the JSON key and the
          // reader's path, which is thrown here.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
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
          tokenStatus = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
      }
    }
    reader.endObject()

    // Only camerasSirenInfo goes through the constructor; the other values are assigned afterwards
    // so each can fall back to what the object already holds.
    val result = GetAllSirenDeviceResponse(
      camerasSirenInfo = camerasSirenInfo
    ).apply {
      // Non-null keys use the elvis fallback: if DidSeamlesslyLogin was absent, the local stays
      // null and the property keeps its current value.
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
    return result
  }

  override fun toJson(writer: JsonWriter, value: GetAllSirenDeviceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("AllCameraSirenInfo")
    // Null properties go to the nullable delegates, which emit a JSON null; whether the writer
    // keeps that name depends on its serializeNulls setting.
    nullableListOfCameraSirenInfoDTOAdapter.toJson(writer, value.camerasSirenInfo)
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
