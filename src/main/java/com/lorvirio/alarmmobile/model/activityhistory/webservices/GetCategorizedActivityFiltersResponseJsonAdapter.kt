/*
 * Converts GetCategorizedActivityFiltersResponse to and from JSON, covering its own catalog and
 * canViewOnlyShowOpenEyeEvents keys plus seven keys for properties inherited from BaseResponse.
 * fromJson collects each recognized value into a local, then builds a default instance and copies
 * over only what was present, so absent keys keep the class defaults. toJson writes all nine keys
 * in a fixed order. Each value type goes through a delegate adapter obtained from the Moshi
 * instance at construction.
 */
package com.lorvirio.alarmmobile.model.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GetCategorizedActivityFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCategorizedActivityFiltersResponse>() {

  /**
   * selectName returns the index in this list, and the branches in fromJson rely on this exact
   * order; the TokenRedirectUrl key feeds the urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("catalog",
          "canViewOnlyShowOpenEyeEvents", "DidSeamlesslyLogin", "ErrorMessage", "Success",
          "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val listOfActivityFilterCategoryAdapter: JsonAdapter<List<ActivityFilterCategory>> = moshi.adapter<List<ActivityFilterCategory>>(Types.newParameterizedType(List::class.java,
          ActivityFilterCategory::class.java), emptySet(), "catalog")

  /**
   * Shared by canViewOnlyShowOpenEyeEvents and DidSeamlesslyLogin, and both of them reject JSON
   * null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
          emptySet(), "canViewOnlyShowOpenEyeEvents")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, both of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "errorMessage")

  /**
   * Success is read and written through the adapter registered for the ForceStringToBoolean
   * qualifier instead of the plain booleanAdapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
          emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
          emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
          emptySet(), "tokenStatus")

  override fun toString(): String {
    return buildString(59) {
        append("GeneratedJsonAdapter(").append("GetCategorizedActivityFiltersResponse").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): GetCategorizedActivityFiltersResponse {
    // Each local stays null until its key is read, so for non-nullable properties null means the
    // key was absent.
    var catalog: List<ActivityFilterCategory>? = null
    var canViewOnlyShowOpenEyeEvents: Boolean? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Nullable properties cannot use null to mark absence, so these flags record that the key
    // appeared even when its value was JSON null.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false

    reader.beginObject()
    // If a key repeats, each later occurrence overwrites the local, so the last value wins.
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
            // An explicit JSON null for catalog throws, whereas a missing catalog key leaves the
            // empty default.
            0 -> catalog = listOfActivityFilterCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalog",
                    "catalog", reader)
            1 -> canViewOnlyShowOpenEyeEvents = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canViewOnlyShowOpenEyeEvents",
                    "canViewOnlyShowOpenEyeEvents", reader)
            2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                    "DidSeamlesslyLogin", reader)
            // Example: {"ErrorMessage": null} sets errorMessageSet, so the result's errorMessage
            // is overwritten with null; without the key, the BaseResponse default stays.
            3 -> {
                errorMessage = nullableStringAdapter.fromJson(reader)
                errorMessageSet = true
            }
            // A JSON null for Success throws, even though it goes through the qualified adapter.
            4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                    "Success", reader)
            5 -> {
                seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                seamlessLoginDataSet = true
            }
            6 -> {
                selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                selectedCustomerPermissionsSet = true
            }
            7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                    "TokenStatus", reader)
            8 -> {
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

    // The no-argument constructor supplies the defaults first, and the assignments below replace
    // only the properties whose keys were read.
    val _result = GetCategorizedActivityFiltersResponse()
    catalog?.let { _result.catalog = it }
    canViewOnlyShowOpenEyeEvents?.let { _result.canViewOnlyShowOpenEyeEvents = it }
    didSeamlesslyLogin?.let { _result.didSeamlesslyLogin = it }
    if (errorMessageSet) {
        _result.errorMessage = errorMessage
    }
    isSuccess?.let { _result.isSuccess = it }
    if (seamlessLoginDataSet) {
        _result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
        _result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    tokenStatus?.let { _result.tokenStatus = it }
    if (urlTokenSet) {
        _result.urlToken = urlToken
    }
    return _result
  }

  /**
   * Every key is written, including the nullable ones, in the same order as the options list; a
   * null response throws.
   */
  override fun toJson(writer: JsonWriter, value: GetCategorizedActivityFiltersResponse?) {
    if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("catalog")
    listOfActivityFilterCategoryAdapter.toJson(writer, value.catalog)
    writer.name("canViewOnlyShowOpenEyeEvents")
    booleanAdapter.toJson(writer, value.canViewOnlyShowOpenEyeEvents)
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
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
