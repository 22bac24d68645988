/*
 * Converts the saved-clip donation response between JSON and DonateSavedClipsResponseV2 objects
 * using Moshi. fromJson reads the object once and matches each key against a fixed name table. It
 * hands each value to a child adapter built once in the constructor. It then starts from a
 * no-argument instance and overwrites only the properties the JSON supplied. toJson writes all
 * eight keys back in a fixed order through the same child adapters, and unknown keys are skipped
 * when reading.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DonateSavedClipsResponseV2JsonAdapter(
        moshi: Moshi
) : JsonAdapter<com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2>() {
  /**
   * The position of a name in this table is the index selectName returns, so the numbered branches
   * in fromJson depend on this order; reordering or inserting a name without renumbering those
   * branches would send values into the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SavedClipFound",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * One Boolean adapter serves both SavedClipFound and DidSeamlesslyLogin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "savedClipFound")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read and written through whatever adapter Moshi resolves for Boolean under the
   * ForceStringToBoolean qualifier, not through the plain Boolean adapter.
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
   * The capacity of 48 is the exact length of "GeneratedJsonAdapter(DonateSavedClipsResponseV2)":
   * 21 + 26 + 1 characters.
   */
  override fun toString(): String =
      buildString(48) {
          append("GeneratedJsonAdapter(").append("DonateSavedClipsResponseV2").append(')')
      }

  override fun fromJson(reader: JsonReader):
      com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2 {
    // Each local stays null until its key is read; for nullable properties a separate Set flag
    // records that the key appeared, so an explicit JSON null can be told apart from an absent
    // key.
    var savedClipFound: Boolean? = null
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
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property fails at once with the JSON name and reader path
          // instead of falling back to the default.
          savedClipFound = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("savedClipFound", "SavedClipFound", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          isErrorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          isUrlTokenSet = true
        }
      }
    }
    reader.endObject()
    // Absent keys leave the value from the no-argument constructor; for example {"Success":true}
    // changes only isSuccess, while {"ErrorMessage":null} sets errorMessage to null because its
    // flag was set.
    return DonateSavedClipsResponseV2().apply {
      this.savedClipFound = savedClipFound ?: this.savedClipFound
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
      value_: com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2?) {
    // Writing a null response directly throws; callers that need null output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SavedClipFound")
    booleanAdapter.toJson(writer, value_.savedClipFound)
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
