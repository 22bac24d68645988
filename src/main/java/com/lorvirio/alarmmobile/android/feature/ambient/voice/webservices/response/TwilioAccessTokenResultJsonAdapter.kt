/*
 * Reads and writes the access-token result as a JSON object with Moshi, matching ten known keys by
 * their position in options. The constructor asks Moshi once for one delegate adapter per value
 * type, and fromJson and toJson reuse those delegates on every call. fromJson collects each
 * recognised key into a local variable and skips unknown keys. It then copies the values onto a
 * newly constructed result, so keys missing from the input keep the object's defaults. toJson
 * writes all ten keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TwilioAccessTokenResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwilioAccessTokenResult>() {
  /**
   * selectName returns the index of the matched key in this list, and the when branches in
   * fromJson depend on those indexes. Inserting or reordering a key shifts every branch after it.
   * Matching is exact, so "success" would not hit index 5 and would be skipped as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "accessToken",
      "conferenceName", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * One instance serves id, accessToken and conferenceName. A null it returns is turned into an
   * error by fromJson rather than stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Requested with the primitive type, so it decodes only non-null booleans. A JSON null for
   * DidSeamlesslyLogin is rejected in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl. Both may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
   * annotation, so Success is decoded by it instead of by booleanAdapter. What input forms it
   * accepts is decided by that adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("TwilioAccessTokenResult").append(')') }

  /**
   * A null from any non-null delegate (id, accessToken, conferenceName, DidSeamlesslyLogin,
   * Success, TokenStatus) throws through Util.unexpectedNull, naming both the property and the
   * JSON key. An absent key is not an error. If a key appears twice, the later value wins because
   * each branch overwrites its local.
   */
  public override fun fromJson(reader: JsonReader): TwilioAccessTokenResult {
    var id: String? = null
    var accessToken: String? = null
    var conferenceName: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null

    // These flags tell "key present with null" apart from "key absent" for the nullable fields.
    // For example, {"ErrorMessage": null} sets errorMessage to null, while omitting the key leaves
    // the new object's starting value.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false

    // The input must be a JSON object; any other token makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
          "accessToken", reader)

        2 -> conferenceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conferenceName",
          "conferenceName", reader)

        3 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }

        5 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "Success", reader)

        6 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }

        7 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }

        8 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
          "TokenStatus", reader)

        9 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The result is built with its no-argument constructor. For non-null fields, the elvis keeps
    // the constructor's value when the key was absent and the local is still null.
    return TwilioAccessTokenResult().apply {
      this.id = id ?: this.id
      this.accessToken = accessToken ?: this.accessToken
      this.conferenceName = conferenceName ?: this.conferenceName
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
   * Writes every key even when a nullable property is null, in the same order as options. Passing
   * a null result throws instead of writing a JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: TwilioAccessTokenResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("accessToken")
    stringAdapter.toJson(writer, value.accessToken)

    writer.name("conferenceName")
    stringAdapter.toJson(writer, value.conferenceName)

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

    // The urlToken property goes out under TokenRedirectUrl, the same key fromJson reads back into
    // urlToken, so a round trip keeps it.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value.urlToken)

    writer.endObject()
  }
}
