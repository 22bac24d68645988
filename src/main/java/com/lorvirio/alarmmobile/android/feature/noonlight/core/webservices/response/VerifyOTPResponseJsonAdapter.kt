/*
 * Reads and writes VerifyOTPResponse with Moshi over seven keys, all of them properties the class
 * takes from SafetyButtonResponse. VerifyOTPResponse takes no constructor arguments, so fromJson
 * first collects every value into locals. It then creates the object with the no-argument
 * constructor and assigns those values inside apply, and any key left out keeps the property's
 * initial value. toJson emits the same keys in the same order through the same delegate adapters.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyOTPResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyOTPResponse>() {

  /**
   * Index order here drives the when branches in fromJson; it is the ValidatePhoneNumberResponse
   * list without its first key, so each index is one lower than there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginData",
      "SelectedCustomerPermissions",
      "TokenStatus",
      "TokenRedirectUrl")

  /**
   * Used only for DidSeamlesslyLogin; Success goes through the ForceStringToBoolean-qualified
   * adapter instead.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

  /**
   * Serves both ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()),
          "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

  override fun toString(): String = "GeneratedJsonAdapter(" + "VerifyOTPResponse" + ")"

  override fun fromJson(reader: JsonReader): VerifyOTPResponse {
    // Non-null properties treat a null local as meaning the key was absent, while nullable ones
    // need a separate Set flag because null is itself a valid value for them.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
          // An explicit JSON null for a non-null property throws a JsonDataException instead of
          // being kept.
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (isSuccess == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
        }
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> {
          // Like the Boolean fields, a null TokenStatus throws, and an absent one leaves the local
          // null so the object keeps its initial value.
          tokenStatus = intAdapter.fromJson(reader)
          if (tokenStatus == null) {
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
        }
        6 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
      }
    }
    reader.endObject()
    // Example: {"TokenStatus":3,"ErrorMessage":null} sets tokenStatus to 3 and errorMessage to
    // null, while didSeamlesslyLogin and the others keep the values VerifyOTPResponse() starts
    // with.
    return VerifyOTPResponse().apply {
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
   * Writes all seven keys every time, whatever their values, so output has the full key set apart
   * from null pairs the writer may drop under its serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: VerifyOTPResponse?) {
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
    // urlToken goes out under TokenRedirectUrl, the key option 6 reads back.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
