/*
 * Converts between a JSON object and LoginSetupResponse with Moshi, handing each property to a
 * Moshi adapter for its type. fromJson reads keys in any order, matching them by index against
 * options, and then copies what it found onto a default-constructed LoginSetupResponse.
 * ResultCode, DidSeamlesslyLogin, Success and TokenStatus keep their defaults when absent and
 * throw when explicitly null. The nullable properties use a found flag, so an explicit null
 * overwrites the default while a missing key leaves it. toJson writes all eight keys in one fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginSetupResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginSetupResponse>() {
  public override fun toString(): String = buildString (40) {
      append("GeneratedJsonAdapter(").append("LoginSetupResponse").append(')')
  }

  /**
   * The position of each name here is the branch number in fromJson's when, so reordering this
   * list without renumbering those branches would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ResultCode", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  /**
   * This adapter reads and writes both ResultCode and TokenStatus; the name argument is only used
   * in error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      setOf(), "resultCode")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf(), "didSeamlesslyLogin")

  /**
   * This adapter is shared by ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      setOf(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
   * annotation, so Success is handled differently from DidSeamlesslyLogin even though both are
   * Boolean.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, setOf<Annotation>(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, setOf<Annotation>(),
      "selectedCustomerPermissions")

  public override fun fromJson(reader: JsonReader): LoginSetupResponse {
    // A null in these non-null-typed locals means the key was not seen.
    var resultCode: Int? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The found flags tell an absent key apart from an explicit JSON null, which a nullable local
    // alone cannot do.
    var errorMessage_found: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginData_found: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissions_found: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlToken_found: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a name not in the list.
      when (reader.selectName(options)) {
        // An explicit JSON null here is rejected with a JsonDataException that names both the
        // property and the JSON key, rather than silently keeping the default.
        0 -> resultCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultCode",
            "ResultCode", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_found = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_found = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_found = true
        }
        // TokenStatus goes through the same Int adapter as ResultCode, with the same null
        // rejection.
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        // The JSON key TokenRedirectUrl is stored in the urlToken property.
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_found = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Defaults come from the no-argument constructor; for example, {"ResultCode":3} yields
    // resultCode 3 with every other property at its default.
    val result = LoginSetupResponse()
    result.resultCode = resultCode ?: result.resultCode
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // {"ErrorMessage":null} sets errorMessage to null, while omitting the key keeps the
    // constructor's value.
    if (errorMessage_found) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginData_found) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissions_found) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlToken_found) {
      result.urlToken = urlToken
    }
    return result
  }

  /**
   * Writes keys in the same order as options, including the nullable properties whose value is
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: LoginSetupResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ResultCode")
    intAdapter.toJson(writer, value_.resultCode)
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
    // urlToken is written back under TokenRedirectUrl, so the output can be read again by
    // fromJson.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
