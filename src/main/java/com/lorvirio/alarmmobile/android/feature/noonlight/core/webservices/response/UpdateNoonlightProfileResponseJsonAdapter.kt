/*
 * Reads and writes UpdateNoonlightProfileResponse as JSON with Moshi. fromJson collects the eight
 * keys into locals and then builds the object. The constructor takes only noonlightProfiles; the
 * other seven values are assigned afterwards to the properties inherited from
 * SafetyButtonResponse. Because noonlightProfiles has a default, a bitmask records whether it was
 * read, and that bit decides between calling the constructor directly and calling Kotlin's
 * defaults constructor through cached reflection. toJson writes the same eight keys in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class UpdateNoonlightProfileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateNoonlightProfileResponse>() {
  /**
   * The index order must match the when branches in fromJson: 0 is the list, and 1 to 7 are the
   * inherited fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("noonlightProfiles",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Types.newParameterizedType lets Moshi resolve the list together with its element type instead
   * of as a raw List.
   */
  private val listOfSafetyButtonProfileResponseAdapter:
      JsonAdapter<List<SafetyButtonProfileResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SafetyButtonProfileResponse::class.java),
      emptySet(), "noonlightProfiles")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter:
      JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<UpdateNoonlightProfileResponse>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("UpdateNoonlightProfileResponse").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateNoonlightProfileResponse {
    var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var seamlessLoginData_isSet = false
    var selectedCustomerPermissions_isSet = false
    var errorMessage_isSet = false
    var urlToken_isSet = false
    // Bit 0 cleared means noonlightProfiles was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null list throws JsonDataException instead of falling back to the default.
          noonlightProfiles = listOfSafetyButtonProfileResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles", reader)
          // 0xfffffffe is -2, so the and clears bit 0 and leaves every other bit set.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_isSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_isSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_isSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_isSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: UpdateNoonlightProfileResponse
    // Example: JSON with noonlightProfiles leaves mask0 = -2, which equals 0xfffffffe, so the
    // public constructor gets the list that was read; that list is non-null because a null throws
    // above. Without the key, mask0 stays -1 with every bit set, and the reflective path runs.
    if (mask0 == 0xfffffffe.toInt()) {
      result = UpdateNoonlightProfileResponse(
          noonlightProfiles = noonlightProfiles as List<SafetyButtonProfileResponse>)
    } else {
      val localConstructor: Constructor<UpdateNoonlightProfileResponse> =
          this.constructorRef ?:
          UpdateNoonlightProfileResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With bit 0 set, the defaults constructor ignores the null list argument and uses
      // emptyList(). The final null fills the marker parameter.
      result = localConstructor.newInstance(
          noonlightProfiles,
          mask0,
          null)
    }
    // The inherited properties can only be set once the object exists, so they are filled in here.
    // Non-null ones keep the constructed default when their key was absent; nullable ones are
    // assigned only when their key appeared, even as an explicit null.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    if (errorMessage_isSet) {
        result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginData_isSet) {
        result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissions_isSet) {
        result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlToken_isSet) {
        result.urlToken = urlToken
    }
    return result
  }

  /**
   * A null value throws; wrapping with nullSafe() writes JSON null instead. The list is written
   * first, then the inherited fields, under the same keys that fromJson reads.
   */
  public override fun toJson(writer: JsonWriter, value_: UpdateNoonlightProfileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("noonlightProfiles")
    listOfSafetyButtonProfileResponseAdapter.toJson(writer, value_.noonlightProfiles)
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
