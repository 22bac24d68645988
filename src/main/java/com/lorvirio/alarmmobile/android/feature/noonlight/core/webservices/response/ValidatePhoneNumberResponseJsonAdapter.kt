/*
 * Reads and writes ValidatePhoneNumberResponse with Moshi, matching eight JSON keys by their
 * position in a fixed option list. fromJson collects each value into a local and builds the object
 * through its one-parameter constructor. It calls that constructor directly when
 * showPhoneNumberConfirmationScreen was present, and otherwise uses a cached reflective defaults
 * constructor. It then assigns the remaining properties inside apply. toJson writes the same keys
 * in the same order through the same delegate adapters, so a written object reads back under the
 * same names.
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
import java.lang.reflect.Constructor

class ValidatePhoneNumberResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidatePhoneNumberResponse>() {

  /**
   * selectName returns the index of a key in this list, or -1 for any other name, so the when
   * branches in fromJson depend on this exact order, and matching is case-sensitive.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "showPhoneNumberConfirmationScreen",
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginData",
      "SelectedCustomerPermissions",
      "TokenStatus",
      "TokenRedirectUrl"
  )

  /**
   * Shared by showPhoneNumberConfirmationScreen and DidSeamlesslyLogin; the last argument only
   * names the property in error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
          "showPhoneNumberConfirmationScreen")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Success is parsed and written by
   * whatever adapter that qualifier resolves to, not by booleanAdapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()),
          "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

  /**
   * Holds the defaults constructor after its first lookup; Volatile makes a value stored by one
   * thread visible to others, and two threads racing only both look it up.
   */
  @Volatile
  private var constructorRef: Constructor<ValidatePhoneNumberResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "ValidatePhoneNumberResponse" + ")"

  override fun fromJson(reader: JsonReader): ValidatePhoneNumberResponse {
    // All bits set means every defaulted constructor parameter is still missing; bit 0 tracks
    // showPhoneNumberConfirmationScreen.
    var mask0 = -1
    // When the key is absent this false still goes to the defaults constructor, but the set bit 0
    // of mask0 makes it use the declared default instead.
    var showPhoneNumberConfirmationScreen: Boolean? = false
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The Set flags let an explicit JSON null overwrite a nullable property, while an absent key
    // leaves the object's own value.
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
          showPhoneNumberConfirmationScreen = booleanAdapter.fromJson(reader)

          // A JSON null for this non-null Boolean fails with a JsonDataException naming both the
          // property and the key.
          if (showPhoneNumberConfirmationScreen == null) {
            throw Util.unexpectedNull("showPhoneNumberConfirmationScreen",
                "showPhoneNumberConfirmationScreen", reader)
          }
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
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
      }
    }
    reader.endObject()
    // Example: with the key present, mask0 becomes -1 and 0xfffffffe, which is -2, so the direct
    // call runs; with it absent, mask0 stays -1 and the reflective path applies the default.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ValidatePhoneNumberResponse(
        showPhoneNumberConfirmationScreen = showPhoneNumberConfirmationScreen as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ValidatePhoneNumberResponse> =
          this.constructorRef ?: ValidatePhoneNumberResponse::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
              }
      localConstructor.newInstance(
          showPhoneNumberConfirmationScreen,
          mask0,
              null)
    }
    // Properties outside the constructor are assigned after construction; for non-null ones ?:
    // keeps the object's current value when the key was absent, and a duplicate key leaves the
    // last value read.
    return result.apply {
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
   * All eight keys are written in options order; nullable values reach their adapters as null, and
   * the writer's serializeNulls setting decides whether those pairs appear.
   */
  override fun toJson(writer: JsonWriter, value_: ValidatePhoneNumberResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("showPhoneNumberConfirmationScreen")
    booleanAdapter.toJson(writer, value_.showPhoneNumberConfirmationScreen)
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
    // The urlToken property goes under TokenRedirectUrl, the key that option 7 reads back in
    // fromJson.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
