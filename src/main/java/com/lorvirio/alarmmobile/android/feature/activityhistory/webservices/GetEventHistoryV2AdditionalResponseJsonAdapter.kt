/*
 * Maps the event-history JSON object used by the additional request to and from
 * GetEventHistoryV2AdditionalResponse. It has eight keys and no ActivityFlags. Delegate adapters
 * are resolved once from Moshi when the adapter is built. Reading collects values into locals,
 * then applies them to a default-constructed response. Writing emits every key in the order of the
 * name table.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GetEventHistoryV2AdditionalResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetEventHistoryV2AdditionalResponse>() {
  /**
   * Indices 0 to 7 follow this order and must stay in step with the branches in fromJson; an
   * ActivityFlags key here is unmatched and gets skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("HistoryDays", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryDayItem::class.java),
      emptySet(), "historyDays")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * Success uses the adapter registered for the ForceStringToBoolean qualifier, so its JSON format
   * is governed there rather than by booleanAdapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
      "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  /**
   * The primitive Int adapter backs TokenStatus, and the branch that reads it rejects a null value
   * with an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  /**
   * The buffer size is exact: the 21-character prefix, the 35-character type name and the
   * 1-character closing parenthesis total 57.
   */
  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("GetEventHistoryV2AdditionalResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetEventHistoryV2AdditionalResponse {
    var historyDays: List<EventHistoryDayItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // These flags record that a nullable key was present even when its value was null, which a
    // null local alone cannot show.
    var errorMessage_set = false
    var seamlessLoginData_set = false
    var selectedCustomerPermissions_set = false
    var urlToken_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Each recognised key overwrites its local, so a duplicate key leaves the last value seen.
      when (reader.selectName(options)) {
        0 -> {
          historyDays = listOfEventHistoryDayItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("historyDays", "HistoryDays", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_set = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_set = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_set = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties start from the response's own defaults, and only keys seen in the JSON replace
    // them.
    val result = GetEventHistoryV2AdditionalResponse().apply {
      // Reaching here with a null local means HistoryDays was absent, because a JSON null already
      // threw, so the default list is kept.
      this.historyDays = historyDays ?: this.historyDays
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      // An explicit "ErrorMessage": null clears the default. An absent key leaves it untouched.
      if (errorMessage_set) {
        this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (seamlessLoginData_set) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissions_set) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (urlToken_set) {
        this.urlToken = urlToken
      }
    }
    return result
  }

  /**
   * Passing null throws; nullSafe() wraps this adapter so that null is written as JSON null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: GetEventHistoryV2AdditionalResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("HistoryDays")
    listOfEventHistoryDayItemAdapter.toJson(writer, value_.historyDays)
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
    // The urlToken property goes out under the JSON key TokenRedirectUrl, the same key fromJson
    // reads it from.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
