/*
 * Maps GetSavedClipsHistoryResponse to and from JSON with Moshi. fromJson reads the object in one
 * pass and sends each name through the options table to a per-type adapter. It then constructs the
 * response from the required history list and copies the remaining fields onto it as properties.
 * toJson writes all eight keys back in table order. Unlike the clip URL adapter, no field here
 * relies on a constructor default, so construction is direct and no reflection or cached state is
 * involved.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetSavedClipsHistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSavedClipsHistoryResponse>() {
  /**
   * selectName maps SavedClipsHistoryItems to 0 through TokenRedirectUrl to 7 and returns -1 for
   * names not listed; the when in fromJson relies on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItems",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * The element type is built with Types.newParameterizedType so Moshi resolves an adapter for
   * List<SavedClipsHistoryItem> rather than for a raw list.
   */
  private val listOfSavedClipsHistoryItemAdapter: JsonAdapter<List<SavedClipsHistoryItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipsHistoryItem::class.java),
      emptySet(), "savedClipsHistoryItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Requested with the ForceStringToBoolean qualifier, so it can behave differently from
   * booleanAdapter; it is used only for the Success key.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetSavedClipsHistoryResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetSavedClipsHistoryResponse {
    // A null local means the key was not seen; the Set flags tell "absent" apart from "present
    // with a JSON null" for the nullable fields.
    var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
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
        // A present-but-null list raises unexpectedNull, and an absent one is caught later by
        // missingProperty, so the list is required either way.
        0 -> savedClipsHistoryItems = listOfSavedClipsHistoryItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("savedClipsHistoryItems", "SavedClipsHistoryItems", reader)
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
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards any nested object or array under the unknown name, keeping the
          // reader aligned for the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"Success":true} with no SavedClipsHistoryItems ends with the list still null, so
    // missingProperty throws instead of constructing a response.
    val result: GetSavedClipsHistoryResponse = GetSavedClipsHistoryResponse(
        savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems",
        "SavedClipsHistoryItems", reader))
    // Non-null fields absent from the JSON keep the value the new object already holds.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // Nullable fields are overwritten only when their key was read, which lets an explicit null
    // clear them.
    if (errorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, response: GetSavedClipsHistoryResponse?): Unit {
    // Null input throws rather than emitting a JSON null; wrapping the adapter with nullSafe() is
    // what allows null.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All eight keys are written every time, in options-table order, starting with the history
    // list.
    writer.beginObject()
    writer.name("SavedClipsHistoryItems")
    listOfSavedClipsHistoryItemAdapter.toJson(writer, response.savedClipsHistoryItems)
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
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, response.urlToken)
    writer.endObject()
  }
}
