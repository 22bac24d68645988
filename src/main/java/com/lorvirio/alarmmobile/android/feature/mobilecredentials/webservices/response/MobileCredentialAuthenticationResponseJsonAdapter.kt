/*
 * Reads and writes MobileCredentialAuthenticationResponse as a JSON object with Moshi's streaming
 * API. fromJson walks the object once and matches each key against a fixed table of names. It
 * holds each value in a local, then builds a new response and copies over only the values it saw,
 * so absent keys keep the class defaults. Keys for the fields that come from BaseResponse go
 * through the same path. toJson writes every key back through the same per-type adapters.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileCredentialAuthenticationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileCredentialAuthenticationResponse>() {
  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order. Inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("WaveLynxDeviceId",
      "GlobalMobileCredentialId", "Kmd", "CredentialPayload", "FirstName", "LastName",
      "AuthenticationStatus", "authenticationStatus", "DidSeamlesslyLogin", "ErrorMessage",
      "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * One String adapter serves all four non-null text fields. The last argument only names the
   * property in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waveLynxDeviceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "globalMobileCredentialId")

  /**
   * Shared by the AuthenticationStatus integer and TokenStatus.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "authenticationStatusField")

  private val authenticationStatusAdapter: JsonAdapter<AuthenticationStatus> =
      moshi.adapter(AuthenticationStatus::class.java, emptySet(), "authenticationStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * It is qualified with ForceStringToBoolean, so Moshi uses the adapter registered for that
   * annotation to read the Success key.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  override fun toString(): String = "GeneratedJsonAdapter(MobileCredentialAuthenticationResponse)"

  /**
   * Non-null fields throw through Util.unexpectedNull when their key holds JSON null, and the
   * error names both the property and the key. For example, "Kmd": null fails with kmd and Kmd.
   */
  override fun fromJson(reader: JsonReader): MobileCredentialAuthenticationResponse {
    var waveLynxDeviceId: String? = null
    var globalMobileCredentialId: Long? = null
    var kmd: String? = null
    var credentialPayload: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var authenticationStatusField: Int? = null
    var authenticationStatus: AuthenticationStatus? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The Set flags tell a key that is present with null apart from an absent key, because a null
    // local alone cannot show the difference for nullable fields.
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
      // selectName gives the index of the key in options, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> waveLynxDeviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "waveLynxDeviceId", "WaveLynxDeviceId", reader)
        1 -> globalMobileCredentialId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("globalMobileCredentialId", "GlobalMobileCredentialId", reader)
        2 -> kmd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kmd", "Kmd",
            reader)
        3 -> credentialPayload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "credentialPayload", "CredentialPayload", reader)
        4 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "FirstName", reader)
        5 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "LastName", reader)
        // Both status keys feed the same property: AuthenticationStatus as a raw int, and
        // authenticationStatus as the enum.
        6 -> authenticationStatusField = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("authenticationStatusField", "AuthenticationStatus", reader)
        7 -> authenticationStatus = authenticationStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("authenticationStatus", "authenticationStatus", reader)
        8 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        9 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        10 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        11 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        12 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        13 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        14 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects included, so the loop stays lined
          // up on the next key.
          reader.skipValue()
        }
      }
    }
    // Reached once hasNext returns false, so the reader is at the closing brace.
    reader.endObject()
    // Each ?: falls back to the property's current value, which on a fresh object is its default.
    return MobileCredentialAuthenticationResponse().apply {
      this.waveLynxDeviceId = waveLynxDeviceId ?: this.waveLynxDeviceId
      this.globalMobileCredentialId = globalMobileCredentialId ?: this.globalMobileCredentialId
      this.kmd = kmd ?: this.kmd
      this.credentialPayload = credentialPayload ?: this.credentialPayload
      this.firstName = firstName ?: this.firstName
      this.lastName = lastName ?: this.lastName
      this.authenticationStatusField = authenticationStatusField ?: this.authenticationStatusField
      // Runs after the integer is copied. If the enum key is absent, this line still calls the
      // getter and then the setter, so an unlisted integer is rewritten. For example,
      // AuthenticationStatus 7 is first stored as 7, read back as FAILED, and stored again as 0.
      // If the enum key is present, it overrides the integer key.
      this.authenticationStatus = authenticationStatus ?: this.authenticationStatus
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      // For nullable fields only the key's presence matters: "ErrorMessage": null clears the
      // field, while a missing key leaves it unchanged.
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
      // The TokenRedirectUrl key maps to the urlToken property.
      if (urlTokenSet) this.urlToken = urlToken
    }
  }

  /**
   * Null input throws, so callers must wrap the adapter in nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: MobileCredentialAuthenticationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("WaveLynxDeviceId")
    stringAdapter.toJson(writer, value_.waveLynxDeviceId)
    writer.name("GlobalMobileCredentialId")
    longAdapter.toJson(writer, value_.globalMobileCredentialId)
    writer.name("Kmd")
    stringAdapter.toJson(writer, value_.kmd)
    writer.name("CredentialPayload")
    stringAdapter.toJson(writer, value_.credentialPayload)
    writer.name("FirstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("LastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("AuthenticationStatus")
    // The status is written twice, once as the integer and once as the enum, so the output carries
    // both keys that fromJson reads.
    intAdapter.toJson(writer, value_.authenticationStatusField)
    writer.name("authenticationStatus")
    authenticationStatusAdapter.toJson(writer, value_.authenticationStatus)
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
