/*
 * Converts GetAmbientCareReceiverFenceListResponse to and from a JSON object with Moshi. fromJson
 * walks the object once and matches each key against the options table by index. It collects the
 * values in locals, then builds a default instance and copies over only what was present. toJson
 * writes all nine keys in the same order. The adapter fields are resolved once from the Moshi
 * passed in and shared by both directions, so intAdapter serves careReceiverId and TokenStatus and
 * nullableStringAdapter serves ErrorMessage and TokenRedirectUrl.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// Code written by the Moshi annotation processor. Not created manually.
class GetAmbientCareReceiverFenceListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAmbientCareReceiverFenceListResponse>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the numbered
     * branches in fromJson. Keys are matched exactly, so careReceiverId and fences must arrive in
     * lower camel case and the rest with a capital first letter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId", "fences", "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "careReceiverId")

    /**
     * Built from a parameterized List<AmbientFenceInfo> type, so each element is read by Moshi's
     * adapter for AmbientFenceInfo.
     */
    private val listOfAmbientFenceInfoAdapter: JsonAdapter<List<AmbientFenceInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AmbientFenceInfo::class.java), emptySet(), "fences")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * The type is the same Boolean as booleanAdapter, but the ForceStringToBoolean qualifier makes
     * Moshi use the adapter registered for that annotation, so Success can be parsed differently
     * from DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Capacity 61 is exact: 21 characters of prefix, 39 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("GetAmbientCareReceiverFenceListResponse").append(')')
    }

    /**
     * Missing keys keep the value that the no-argument constructor gives, while a JSON null for
     * careReceiverId, fences, DidSeamlesslyLogin, Success or TokenStatus throws; a repeated key
     * keeps its last value. For example {"careReceiverId":7} yields careReceiverId 7 with defaults
     * everywhere else.
     */
    override fun fromJson(reader: JsonReader): GetAmbientCareReceiverFenceListResponse {
        var careReceiverId: Int? = null
        var fences: List<AmbientFenceInfo>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an absent key from an explicit null: {"ErrorMessage":null} sets
        // errorMessage to null, while no ErrorMessage key leaves the constructor's value.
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
                    careReceiverId = intAdapter.fromJson(reader)
                    // Util.unexpectedNull returns a JsonDataException naming both the property and
                    // the JSON key, plus the reader's path.
                    if (careReceiverId == null) {
                        throw Util.unexpectedNull("careReceiverId", "careReceiverId", reader)
                    }
                }

                1 -> {
                    fences = listOfAmbientFenceInfoAdapter.fromJson(reader)
                    if (fences == null) {
                        throw Util.unexpectedNull("fences", "fences", reader)
                    }
                }

                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the unknown key's value, including
                    // any nested object or array, is consumed before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = GetAmbientCareReceiverFenceListResponse()

        // The fallback applies only when the key was absent, because a null read for this field
        // has already thrown.
        result.careReceiverId = careReceiverId ?: result.careReceiverId
        result.fences = fences ?: result.fences
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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

    /**
     * The keys are written in a fixed order. When a nullable property is null, whether its key
     * appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetAmbientCareReceiverFenceListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value_.careReceiverId)
        writer.name("fences")
        listOfAmbientFenceInfoAdapter.toJson(writer, value_.fences)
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
        // urlToken goes out under TokenRedirectUrl, the same key fromJson reads at index 8, so
        // this output reads back into the same fields.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
