/*
 * Reads and writes CreateFamilyCircleProfileResponse with Moshi. The options table maps each JSON
 * key to an index, and fromJson collects values into locals while walking the object. It then
 * copies only the keys it saw onto a freshly built default instance. Non-null fields reject an
 * explicit JSON null, while nullable fields keep a separate flag so that an explicit null still
 * overwrites the default. toJson emits the same eight keys in the same order.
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

class CreateFamilyCircleProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateFamilyCircleProfileResponse>() {
    /**
     * Index order here must match the when branches in fromJson, because reordering or inserting a
     * key shifts every branch; the last key, TokenRedirectUrl, feeds the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by careReceiverId and TokenStatus, so both are parsed and written with the same Int
     * rules.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "careReceiverId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Success goes through the adapter tied to the ForceStringToBoolean qualifier instead of the
     * plain Boolean one, both when reading and when writing.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateFamilyCircleProfileResponse)"
    }

    override fun fromJson(reader: JsonReader): CreateFamilyCircleProfileResponse {
        reader.beginObject()
        // A null local means the key was absent; for non-null fields an explicit JSON null never
        // reaches here, because it throws first.
        var careReceiverId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Nullable fields need this flag, since null alone cannot tell an absent key from an
        // explicit null.
        var isErrorMessageSet: Boolean = false
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1, and skipping both the name and the value keeps the
                    // reader aligned; for example, an extra "Foo":{...} is ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null here throws the exception built by Util.unexpectedNull,
                    // which names the property and the JSON key.
                    careReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId",
                        "careReceiverId", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                        "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Set even when the value read is null, so {"ErrorMessage":null} clears any
                    // default message.
                    isErrorMessageSet = true
                }
                3 -> {
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                        "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus",
                        reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Built with its defaults first, so keys that were not seen keep them; for example,
        // {"careReceiverId":42} yields careReceiverId 42, while tokenStatus, success and the rest
        // stay at whatever the class sets.
        val result = CreateFamilyCircleProfileResponse()

        result.careReceiverId = careReceiverId ?: result.careReceiverId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (isErrorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = success ?: result.isSuccess
        if (isSeamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (isSelectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (isUrlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CreateFamilyCircleProfileResponse?) {
        // The whole object is never written as JSON null; callers that need that must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eight keys are written every time, in options order; whether keys with null values
        // appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value.careReceiverId)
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
