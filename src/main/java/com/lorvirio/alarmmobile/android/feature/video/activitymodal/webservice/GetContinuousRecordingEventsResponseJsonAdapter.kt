/*
 * Converts GetContinuousRecordingEventsResponse to and from a JSON object using Moshi. The
 * constructor builds one value adapter per property type from the Moshi instance, and both
 * directions reuse them on every call. fromJson reads the object's keys once, in any order, and
 * keeps a local for each field, plus a "Set" flag for nullable ones. It then builds the response
 * from the single required list and overwrites only the properties the JSON supplied, so missing
 * keys keep the constructor's defaults. toJson writes the eight keys in a fixed order with the
 * same adapters.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousRecordingEventDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetContinuousRecordingEventsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetContinuousRecordingEventsResponse>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson are keyed
   * by that position, so reordering or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ContinuousRecordingEvents",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val listOfContinuousRecordingEventDataModelAdapter:
      JsonAdapter<List<ContinuousRecordingEventDataModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ContinuousRecordingEventDataModel::class.java), kotlin.collections.emptySet(),
      "continuousRecordingEventList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      kotlin.collections.emptySet(), "didSeamlesslyLogin")

  /**
   * This adapter is shared by ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "errorMessage")

  /**
   * This has the same Boolean type as booleanAdapter, but the ForceStringToBoolean qualifier makes
   * Moshi pick the adapter registered for that annotation. Only the "Success" key uses it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, kotlin.collections.emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, kotlin.collections.emptySet(),
      "selectedCustomerPermissions")

  /**
   * The type is non-null Int, so a JSON null for TokenStatus throws instead of yielding null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      kotlin.collections.emptySet(), "tokenStatus")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetContinuousRecordingEventsResponse").append(')') }

  /**
   * Non-null fields reject an explicit JSON null at once. For those fields, a null local means the
   * key was absent.
   */
  override fun fromJson(reader: JsonReader): GetContinuousRecordingEventsResponse {
    var continuousRecordingEventList: List<ContinuousRecordingEventDataModel>? = null
    var didSeamlesslyLogin: Boolean? = null
    // Nullable fields need a flag to tell "ErrorMessage": null, which assigns null, from a missing
    // key, which keeps the default.
    var errorMessageSet = false
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginDataSet = false
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissionsSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var tokenRedirectUrlSet = false
    var tokenRedirectUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1.
      when (reader.selectName(options)) {
        // An explicit null list throws here. A missing key is only detected after the loop,
        // through missingProperty.
        0 -> continuousRecordingEventList =
            listOfContinuousRecordingEventDataModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("continuousRecordingEventList",
            "ContinuousRecordingEvents", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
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
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
          tokenRedirectUrlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // passed over without being decoded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the list goes through the constructor; every other field is assigned afterwards in
    // apply, so those properties must stay mutable.
    return GetContinuousRecordingEventsResponse(
        continuousRecordingEventList = continuousRecordingEventList ?: throw
            Util.missingProperty("continuousRecordingEventList", "ContinuousRecordingEvents",
            reader)
    ).apply {
      // For {"ContinuousRecordingEvents": []}, the locals for didSeamlesslyLogin, isSuccess and
      // tokenStatus stay null, so each keeps its constructor default.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      this.errorMessage = if (errorMessageSet) errorMessage else this.errorMessage
      this.isSuccess = isSuccess ?: this.isSuccess
      this.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else
          this.seamlessLoginData
      this.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else this.selectedCustomerPermissions
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      // The JSON key TokenRedirectUrl maps to the property urlToken.
      this.urlToken = if (tokenRedirectUrlSet) tokenRedirectUrl else this.urlToken
    }
  }

  /**
   * Every key is always named. Whether a key with a null value actually appears depends on the
   * writer's serializeNulls setting, since Moshi drops such a name when that setting is off.
   */
  override fun toJson(writer: JsonWriter, value_: GetContinuousRecordingEventsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ContinuousRecordingEvents")
    listOfContinuousRecordingEventDataModelAdapter.toJson(writer, value_.continuousRecordingEventList)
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
    // urlToken is written back under TokenRedirectUrl, mirroring fromJson.
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
