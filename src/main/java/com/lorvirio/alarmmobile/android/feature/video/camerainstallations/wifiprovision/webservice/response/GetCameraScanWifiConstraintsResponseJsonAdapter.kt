/*
 * Converts GetCameraScanWifiConstraintsResponse to and from JSON with Moshi, covering its own list
 * and the base-response fields it inherits. fromJson matches each key against a fixed options
 * table, hands the value to a per-type adapter, and notes which fields were present. It builds the
 * object with the plain constructor when the list was read, or with a cached reflective defaults
 * constructor when it was not, then assigns the inherited properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetCameraScanWifiConstraintsResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<GetCameraScanWifiConstraintsResponse>() {
  /**
   * Key order fixes the indexes selectName returns, so the fromJson branches must follow it;
   * TokenRedirectUrl at index 7 fills urlToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "UnsupportedSsidFormatList", 
      "DidSeamlesslyLogin", 
      "ErrorMessage", 
      "Success", 
      "SeamlessLoginData", 
      "SelectedCustomerPermissions", 
      "TokenStatus", 
      "TokenRedirectUrl")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "unsupportedSsidFormatList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read through the ForceStringToBoolean qualifier, so its adapter, not the plain
   * Boolean one, decides how the value converts.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * Caches the reflectively found defaults constructor; Volatile makes a stored value visible to
   * other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetCameraScanWifiConstraintsResponse>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetCameraScanWifiConstraintsResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetCameraScanWifiConstraintsResponse {
    // Locals start as null so that a missing key can be told apart from a parsed value; the _set
    // flags do the same for nullable fields.
    var unsupportedSsidFormatList: List<String>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var seamlessLoginData_set = false
    var selectedCustomerPermissions_set = false
    var errorMessage_set = false
    var urlToken_set = false

    // Bit 0 stands for the list parameter; while it is set, the defaults constructor uses
    // emptyList().
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the list is rejected rather than replaced by the default.
          unsupportedSsidFormatList = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unsupportedSsidFormatList",
              "UnsupportedSsidFormatList", reader)

          // Clears bit 0, so -1 becomes 0xfffffffe and the list counts as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        // A missing key leaves this local null, and a repeated key keeps the last value read.
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // The flag is set even for a null value, so an explicit null overwrites the error
          // message while a missing key leaves it untouched.
          errorMessage_set = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_set = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_set = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so extra server fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // True only when the list key was read, so the normal constructor gets a real list.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      val result = GetCameraScanWifiConstraintsResponse(
        unsupportedSsidFormatList = unsupportedSsidFormatList as List<String>
      )
      // Inherited properties are not constructor parameters, so they are set afterwards; a missing
      // non-null field keeps the value the new object already holds.
      result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
      if (errorMessage_set) {
        result.errorMessage = errorMessage
      }
      result.isSuccess = isSuccess ?: result.isSuccess
      if (seamlessLoginData_set) {
        result.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissions_set) {
        result.selectedCustomerPermissions = selectedCustomerPermissions
      }
      result.tokenStatus = tokenStatus ?: result.tokenStatus
      if (urlToken_set) {
        result.urlToken = urlToken
      }
      return result
    }

    // Reached when the list key was absent. The Int argument carries mask0, still -1, so the
    // defaults constructor supplies emptyList(), and the marker selects that overload.
    val localConstructor: Constructor<GetCameraScanWifiConstraintsResponse> =
        this.constructorRef ?:
        GetCameraScanWifiConstraintsResponse::class.java.getDeclaredConstructor(
        List::class.java, 
        Int::class.javaPrimitiveType, 
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    val `instance` = localConstructor.newInstance(
        unsupportedSsidFormatList, 
        mask0, 
        null)
    `instance`.didSeamlesslyLogin = didSeamlesslyLogin ?: `instance`.didSeamlesslyLogin
    if (errorMessage_set) {
      `instance`.errorMessage = errorMessage
    }
    `instance`.isSuccess = isSuccess ?: `instance`.isSuccess
    if (seamlessLoginData_set) {
      `instance`.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissions_set) {
      `instance`.selectedCustomerPermissions = selectedCustomerPermissions
    }
    `instance`.tokenStatus = tokenStatus ?: `instance`.tokenStatus
    if (urlToken_set) {
      `instance`.urlToken = urlToken
    }
    return `instance`
  }

  /**
   * Writes each property in the order and under the names fromJson reads; whether null values
   * appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetCameraScanWifiConstraintsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("UnsupportedSsidFormatList")
    listOfStringAdapter.toJson(writer, value_.unsupportedSsidFormatList)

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
