/*
 * Converts GetStreamPreloadPropertiesResponse to and from JSON with Moshi, mapping the service's
 * PascalCase keys to the response's own list and to the BaseResponse fields it inherits. An
 * adapter for each field type is resolved once from the Moshi instance when this adapter is built,
 * and is reused on every call. fromJson reads the object in one pass and matches keys by their
 * position in options. It then builds the object from the required list and overlays only those
 * inherited fields that were present. toJson writes the keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadStrategyPropertiesItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetStreamPreloadPropertiesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetStreamPreloadPropertiesResponse>() {
  /**
   * selectName returns positions in this list, so reordering the entries means renumbering the
   * when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("StreamPreloadStrategyPropertiesList",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  /**
   * The string argument only names the field in Moshi's error messages.
   */
  private val listOfStreamPreloadStrategyPropertiesItemAdapter:
      JsonAdapter<List<StreamPreloadStrategyPropertiesItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StreamPreloadStrategyPropertiesItem::class.java), emptySet(),
      "streamPreloadStrategyPropertiesList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  /**
   * ErrorMessage and TokenRedirectUrl share this adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * This adapter uses the same primitive type as booleanAdapter but carries the
   * ForceStringToBoolean qualifier, so Moshi uses the adapter registered for that annotation. Only
   * the Success key uses it.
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
   * The capacity of 56 equals the length of the fixed text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetStreamPreloadPropertiesResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetStreamPreloadPropertiesResponse {
    var streamPreloadStrategyPropertiesList: List<StreamPreloadStrategyPropertiesItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    reader.beginObject()
    // The _set flags tell a key present with a null value apart from an absent key. A present null
    // must overwrite the default, and an absent key must not.
    var errorMessage_set = 0
    var seamlessLoginData_set = 0
    var selectedCustomerPermissions_set = 0
    var urlToken_set = 0
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for the required list or for a primitive field throws unexpectedNull,
        // which names both the Kotlin property and the JSON key.
        0 -> streamPreloadStrategyPropertiesList = listOfStreamPreloadStrategyPropertiesItemAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("streamPreloadStrategyPropertiesList",
            "StreamPreloadStrategyPropertiesList", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessage_set = 1
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginData_set = 1
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissions_set = 1
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)

        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlToken_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects and arrays, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing list can only be detected after the whole object has been read. For example,
    // {"Success":true} reaches this point with the list still null and throws missingProperty.
    if (streamPreloadStrategyPropertiesList == null) {
      throw Util.missingProperty("streamPreloadStrategyPropertiesList",
          "StreamPreloadStrategyPropertiesList", reader)
    }
    val result = GetStreamPreloadPropertiesResponse(
        streamPreloadStrategyPropertiesList = streamPreloadStrategyPropertiesList
    )
    // When a key is absent, each primitive field keeps the value the new instance already holds.
    // For example, with no TokenStatus key, result.tokenStatus is left unchanged.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // For {"ErrorMessage":null} the flag is 1 and errorMessage becomes null. With no ErrorMessage
    // key, the inherited default stays.
    if (errorMessage_set != 0) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginData_set != 0) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissions_set != 0) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlToken_set != 0) {
      result.urlToken = urlToken
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: GetStreamPreloadPropertiesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and urlToken is written under
    // TokenRedirectUrl, which matches the names fromJson reads.
    writer.beginObject()
    writer.name("StreamPreloadStrategyPropertiesList")
    listOfStreamPreloadStrategyPropertiesItemAdapter.toJson(writer,
        value_.streamPreloadStrategyPropertiesList)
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
