/*
 * Converts GetGalleryItemsResponse between JSON and objects using Moshi. fromJson scans the object
 * once, sends each recognised key to a child adapter created in the constructor, and skips all
 * other keys. The two list properties go through the data class constructor and are mandatory. The
 * seven other properties, which the data class inherits from BaseResponse, are assigned afterwards
 * only when their keys were present. toJson emits all nine keys in a fixed order with the same
 * adapters, so reading and writing use the same names.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetGalleryItemsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse>() {
  /**
   * The index of a name in this table is what selectName returns; the first two entries are the
   * list properties, and every branch number in fromJson is tied to this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItems",
      "SnapshotItems", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Types.newParameterizedType builds the List<SavedClipsHistoryItem> type so Moshi resolves a
   * list adapter that parses each element as SavedClipsHistoryItem.
   */
  private val listOfSavedClipsHistoryItemAdapter: JsonAdapter<List<SavedClipsHistoryItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipsHistoryItem::class.java),
      emptySet(), "savedClipsHistoryItems")

  private val listOfSnapshotItemAdapter: JsonAdapter<List<SnapshotItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SnapshotItem::class.java),
      emptySet(), "snapshotItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success uses the adapter Moshi resolves for Boolean under the ForceStringToBoolean qualifier,
   * in both fromJson and toJson.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * The capacity of 45 is the exact length of "GeneratedJsonAdapter(GetGalleryItemsResponse)": 21
   * + 23 + 1 characters.
   */
  override fun toString(): String =
      buildString(45) {
          append("GeneratedJsonAdapter(").append("GetGalleryItemsResponse").append(')')
      }

  override fun fromJson(reader: JsonReader):
      com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse {
    // The two lists need no presence flag, because an explicit null already throws in its branch;
    // null after the loop can only mean the key never arrived.
    var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
    var snapshotItems: List<SnapshotItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isErrorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var isSeamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var isSelectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var isUrlTokenSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its later value replaces the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while a missing key fails later
          // with missingProperty, so the two error kinds separate null from absence.
          savedClipsHistoryItems = listOfSavedClipsHistoryItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("savedClipsHistoryItems", "SavedClipsHistoryItems", reader)
        }
        1 -> {
          snapshotItems = listOfSnapshotItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("snapshotItems", "SnapshotItems", reader)
        }
        2 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          isErrorMessageSet = true
        }
        4 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        5 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        6 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        7 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        8 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          isUrlTokenSet = true
        }
      }
    }
    reader.endObject()
    // The lists are constructor vals, so they must be supplied here; a response lacking either key
    // throws missingProperty only after the whole object has been consumed, for example
    // {"SnapshotItems":[]} fails naming SavedClipsHistoryItems.
    return GetGalleryItemsResponse(
        savedClipsHistoryItems =
            savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems",
            "SavedClipsHistoryItems", reader),
        snapshotItems = snapshotItems ?: throw Util.missingProperty("snapshotItems",
            "SnapshotItems", reader)
    ).apply {
      // Non-null inherited properties keep their constructed value when the key was absent;
      // nullable ones are overwritten, even with null, only when their Set flag is true.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (isErrorMessageSet) {
        this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (isSeamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (isSelectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (isUrlTokenSet) {
        this.urlToken = urlToken
      }
    }
  }

  override fun toJson(writer: JsonWriter,
      value_: com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse?) {
    // Writing a null response directly throws; wrap this adapter with nullSafe() to emit JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SavedClipsHistoryItems")
    listOfSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItems)
    writer.name("SnapshotItems")
    listOfSnapshotItemAdapter.toJson(writer, value_.snapshotItems)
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
    // The urlToken property is written under the name TokenRedirectUrl, the same name fromJson
    // reads it from.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
