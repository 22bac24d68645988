/*
 * Converts between JSON objects and VoiceContactListResult, covering the voiceContacts list plus
 * seven properties that the class inherits from BaseResponse. A delegate adapter is fetched from
 * the Moshi instance once per property type at construction, and fromJson and toJson send every
 * value through those delegates. Reading matches keys against a fixed options table by index and
 * collects the values into locals. Only after the whole object has been consumed are they copied
 * onto a newly built result. Writing emits the same eight keys in the same order as the table.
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

class VoiceContactListResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoiceContactListResult>() {
  public override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("VoiceContactListResult").append(')')
    }
  }

  /**
   * The position of each name here is the number that selectName returns in fromJson, so
   * reordering these names means renumbering every branch there. Keys must match exactly, so a key
   * differing only in case falls into the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("voiceContacts",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * The last argument to each moshi.adapter call only names the property in error messages. The
   * element type comes from the parameterized List<VoiceContactResult> type.
   */
  private val listOfVoiceContactResultAdapter:
      JsonAdapter<List<VoiceContactResult>> = moshi.adapter(Types.newParameterizedType(List::class.java, VoiceContactResult::class.java), emptySet(), "voiceContacts")

  /**
   * This delegate is requested with the primitive boolean type, so a JSON null under
   * DidSeamlesslyLogin ends in an exception, either from the delegate or from the unexpectedNull
   * check.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, both of which may be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Same Boolean type, but tagged with the ForceStringToBoolean qualifier, so Moshi returns
   * whatever adapter is registered for that qualifier. It is used both to read and to write
   * Success.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Absent keys and explicit nulls are treated differently. For the nullable fields, a Set flag
   * records that the key appeared, so {"ErrorMessage": null} clears errorMessage, while a missing
   * key keeps the value the constructor gave it.
   */
  public override fun fromJson(reader: JsonReader): VoiceContactListResult {
    var voiceContacts: List<VoiceContactResult>? = null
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
        0 -> {
          // A null voiceContacts array is rejected with a JsonDataException naming both the
          // property and the JSON key, instead of falling back to the empty default.
          voiceContacts = listOfVoiceContactResultAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("voiceContacts", "voiceContacts", reader)
        }
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        // TokenStatus must be a number. A missing key leaves tokenStatus at its default, but an
        // explicit null throws.
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned, so an extra key the
          // table does not list is dropped silently.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The result is built with its no-argument constructor and then mutated, so for the non-null
    // fields the elvis falls back to that constructor's value when the key was absent. For
    // example, an object holding only "Success": true yields an empty voiceContacts list and
    // isSuccess true.
    return VoiceContactListResult().apply {
      this.voiceContacts = voiceContacts ?: this.voiceContacts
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

  public override fun toJson(writer: JsonWriter, value_: VoiceContactListResult?) {
    if (value_ == null) {
      // Callers that need to write null wrap this adapter in nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written each time, in options-table order. Whether a null ErrorMessage,
    // SeamlessLoginData, SelectedCustomerPermissions or TokenRedirectUrl appears as null or is
    // dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("voiceContacts")
    listOfVoiceContactResultAdapter.toJson(writer, value_.voiceContacts)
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
    // The urlToken property goes out under the TokenRedirectUrl key, matching index 7 in the read
    // path.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
