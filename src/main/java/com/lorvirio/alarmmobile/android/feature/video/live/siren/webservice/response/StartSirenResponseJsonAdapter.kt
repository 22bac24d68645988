/*
 * Reads and writes StartSirenResponse as a JSON object of seven keys with Moshi, all mapped to
 * properties the class inherits from BaseResponse. Delegate adapters are resolved once, when this
 * adapter is built, and reused on every call. fromJson gathers values into locals and then applies
 * them to a freshly constructed StartSirenResponse, where absent keys keep the object's defaults.
 * toJson emits the keys in the same order as options.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
@Suppress("UNCHECKED_CAST")
class StartSirenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StartSirenResponse>() {
  /**
   * These indices drive the when in fromJson. Without a leading list key, DidSeamlesslyLogin is 0
   * and TokenRedirectUrl is 6, one lower than in the siren-list adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is resolved through the ForceStringToBoolean qualifier, not the plain booleanAdapter,
   * so both reading and writing use whatever adapter that annotation maps to.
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
   * 40 = 21 for the prefix and opening parenthesis + 18 for StartSirenResponse + 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StartSirenResponse").append(')') }

  override fun fromJson(reader: JsonReader): StartSirenResponse {
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null

    // Each of the four nullable keys needs a flag; the three non-null keys rely on their local
    // staying null instead.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Each index below must line up with the position of its key in options; -1 means the name
      // is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is consumed as a whole, nested objects included, so extra
          // fields are ignored.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this key raises an exception through Util.unexpectedNull instead of
          // leaving the field unchanged.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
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
          // TokenStatus must be a number, not null: for "TokenStatus":null, parsing stops here
          // with a JsonDataException.
          tokenStatus = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        6 -> {
          // Reuses the nullable string delegate that also reads ErrorMessage; TokenRedirectUrl is
          // stored as urlToken.
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
      }
    }
    reader.endObject()

    // The object is built with its no-argument constructor, then each parsed value overrides the
    // default only when its key was seen.
    val result = StartSirenResponse().apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (errorMessageSet) {
        this.errorMessage = errorMessage
      }
      // Example: with Success absent, the local isSuccess stays null and the property keeps the
      // value the constructor gave it.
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

  override fun toJson(writer: JsonWriter, value: StartSirenResponse?) {
    // Null input is refused rather than written as JSON null; wrapping with nullSafe provides that
    // behaviour.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in options order regardless of input order, so a round trip may reorder
    // them.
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
    // urlToken is written back under TokenRedirectUrl even when null, leaving the writer to decide
    // whether to drop the entry.
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
