/*
 * Reads and writes the participants-status response as a JSON object with Moshi: the participants
 * array plus seven other keys. The constructor obtains the delegate adapters once, and fromJson
 * and toJson reuse them on every call. fromJson stores each recognised key in a local and skips
 * any other key. It then applies the locals to a new response, so keys missing from the input keep
 * that response's defaults. toJson emits all eight keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TwilioGetAllParticipantsStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TwilioGetAllParticipantsStatusResponse>() {
  /**
   * The when branches in fromJson use each key's index in this list, so participants is 0 and
   * TokenRedirectUrl is 7. Reordering the list breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("participants",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Types.newParameterizedType carries the element type, so Moshi returns a list adapter that
   * decodes each element as ParticipantStatusResult. A bare List class would not say what the
   * elements are.
   */
  private val listOfParticipantStatusResultAdapter: JsonAdapter<List<ParticipantStatusResult>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantStatusResult::class.java),
      emptySet(), "participants")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Moshi chooses this delegate by the ForceStringToBoolean qualifier, so Success is read
   * differently from DidSeamlesslyLogin even though both are booleans.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
    moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
    moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  public override fun toString(): String = buildString(60) {
    append("GeneratedJsonAdapter(")
    append("TwilioGetAllParticipantsStatusResponse")
    append(')')
  }

  /**
   * Non-null keys (participants, DidSeamlesslyLogin, Success, TokenStatus) throw on a JSON null,
   * while leaving them out is allowed. For a repeated key, the last occurrence overwrites the
   * earlier one.
   */
  public override fun fromJson(reader: JsonReader): TwilioGetAllParticipantsStatusResponse {
    var participants: List<ParticipantStatusResult>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null

    // Without these flags, a nullable key sent as null could not be told from a missing key. With
    // them, {"TokenRedirectUrl": null} clears urlToken, and an absent key leaves it untouched.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false

    // Throws unless the next token opens an object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws, but an empty array [] is accepted and becomes an empty list.
        0 -> participants = listOfParticipantStatusResultAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("participants", "participants", reader)

        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)

        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }

        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "Success", reader)

        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }

        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }

        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
          "TokenStatus", reader)

        7 -> {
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
    // A fresh response supplies the defaults; only keys actually read replace them.
    return TwilioGetAllParticipantsStatusResponse().apply {
      // When participants was absent, the local is null, so the list from the property
      // initialiser, listOf(), is kept.
      this.participants = participants ?: this.participants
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

  public override
      /**
       * The nullable parameter type comes from the JsonAdapter signature, but a null response
       * throws rather than producing a JSON null.
       */
      fun toJson(writer: JsonWriter, response: TwilioGetAllParticipantsStatusResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participants")
    listOfParticipantStatusResultAdapter.toJson(writer, response.participants)

    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, response.didSeamlesslyLogin)

    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, response.errorMessage)

    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)

    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)

    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)

    writer.name("TokenStatus")
    intAdapter.toJson(writer, response.tokenStatus)

    // urlToken is written under TokenRedirectUrl, matching the key fromJson maps back to it.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, response.urlToken)

    writer.endObject()
  }
}
