/*
 * Converts DeleteFamilyCircleProfilePhotoResponse objects to and from JSON objects with seven
 * PascalCase keys using Moshi. The constructor asks Moshi once for an adapter per property type,
 * and both fromJson and toJson reuse those adapters. fromJson collects each known key into a local
 * variable. It then builds the response with its no-argument constructor and copies over only the
 * values that arrived, so absent keys keep the object's own defaults. toJson writes all seven keys
 * back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeleteFamilyCircleProfilePhotoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteFamilyCircleProfilePhotoResponse>() {
    /**
     * Key order fixes the indices selectName returns, so the when branches in fromJson must stay
     * aligned with it: DidSeamlesslyLogin is 0 and TokenRedirectUrl is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * The last argument only labels the property in Moshi's lookup error messages; this same
     * String adapter also reads and writes TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success goes through whatever adapter Moshi resolves for the ForceStringToBoolean qualifier,
     * not through the plain Boolean adapter above.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")
    override fun toString(): String {
        return "GeneratedJsonAdapter("+"DeleteFamilyCircleProfilePhotoResponse"+")"
    }

    /**
     * Reads one JSON object. A key seen twice keeps its last value, and keys outside options are
     * skipped.
     */
    override fun fromJson(reader: JsonReader): DeleteFamilyCircleProfilePhotoResponse {
        var didSeamlesslyLogin: Boolean? = null
        // The isSet flags tell an explicit JSON null apart from a missing key. For nullable
        // properties, an explicit null overwrites the default, while a missing key leaves it.
        var errorMessageisSet: Boolean = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataisSet: Boolean = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsisSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlTokenisSet: Boolean = false
        var urlToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A null for a non-nullable property fails with a JsonDataException naming
                    // both the Kotlin property and the JSON key.
                    if(didSeamlesslyLogin == null) throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageisSet = true
                }

                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if(isSuccess == null) throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataisSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsisSet = true
                }

                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if(tokenStatus == null) throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenisSet = true
                }

                -1 -> {
                    // selectName returns -1 for names outside options; the name and its whole
                    // value, even a nested object or array, are discarded so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built with the no-argument constructor first, so every property holds its default before
        // parsed values are applied.
        val result = DeleteFamilyCircleProfilePhotoResponse()
        // The elvis keeps the default when DidSeamlesslyLogin was absent; an explicit null already
        // threw inside the loop.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if(errorMessageisSet) result.errorMessage = errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        if(seamlessLoginDataisSet) result.seamlessLoginData = seamlessLoginData
        if(selectedCustomerPermissionsisSet) result.selectedCustomerPermissions = selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if(urlTokenisSet) result.urlToken = urlToken
        return result
    }

    /**
     * Every key is written in this order whatever its value. With Moshi's JsonWriter, a null value
     * drops its name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: DeleteFamilyCircleProfilePhotoResponse?) {
        // A null top-level value is refused here; callers that need nulls wrap this adapter with
        // nullSafe().
        if(value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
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
