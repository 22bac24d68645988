/*
 * Reads and writes GetAmbientCareReceiverStepsHistoryListResponse as a JSON object through Moshi.
 * The steps summary is the only key specific to this response; the other seven fill the fields it
 * inherits from BaseResponse. fromJson gathers values in locals during a single pass and then
 * applies them to a freshly constructed instance. toJson emits all eight keys in the order of the
 * options table, using the same adapters.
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

// Code written by the Moshi annotation processor. Not created manually.
class GetAmbientCareReceiverStepsHistoryListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAmbientCareReceiverStepsHistoryListResponse>() {
    /**
     * These positions drive the when branches in fromJson, with AmbientCareReceiverStepsSummary at
     * 0 and TokenRedirectUrl at 7, so inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverStepsSummary",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl")

    /**
     * Delegates the nested summary object to Moshi's adapter for AmbientCareReceiverStepsSummary;
     * fromJson itself rejects a null result.
     */
    private val ambientCareReceiverStepsSummaryAdapter: JsonAdapter<AmbientCareReceiverStepsSummary> =
        moshi.adapter(AmbientCareReceiverStepsSummary::class.java, emptySet(), "ambientCareReceiverStepsSummary")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * The ForceStringToBoolean qualifier routes Success through the adapter registered for that
     * annotation, unlike the plain booleanAdapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Here only TokenStatus is an Int, so this adapter has a single use.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * 68 is the exact length: 21 for the prefix, 46 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("GetAmbientCareReceiverStepsHistoryListResponse").append(')')
    }

    /**
     * A body with no AmbientCareReceiverStepsSummary key keeps the empty summary from the
     * constructor, but "AmbientCareReceiverStepsSummary":null fails with JsonDataException. The
     * other keys follow the same absent-versus-null rules, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): GetAmbientCareReceiverStepsHistoryListResponse {
        var ambientCareReceiverStepsSummary: AmbientCareReceiverStepsSummary? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // For example, {"TokenRedirectUrl":null} marks urlTokenSet and later overwrites urlToken
        // with null, while an absent key leaves the default alone.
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
                    ambientCareReceiverStepsSummary = ambientCareReceiverStepsSummaryAdapter.fromJson(reader)
                    // Rejecting null here keeps the non-null property from ever receiving it, and
                    // the error names both the property and the JSON key.
                    if (ambientCareReceiverStepsSummary == null) {
                        throw Util.unexpectedNull("ambientCareReceiverStepsSummary",
                            "AmbientCareReceiverStepsSummary", reader)
                    }
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Without skipValue, the unknown value would be left unread and the next
                    // selectName would land on it instead of on a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = GetAmbientCareReceiverStepsHistoryListResponse()

        // Since a null summary has already thrown, this falls back to the constructor's instance
        // only when the key was missing.
        result.ambientCareReceiverStepsSummary =
            ambientCareReceiverStepsSummary ?: result.ambientCareReceiverStepsSummary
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
     * A null argument is refused up front; otherwise every property is written under the key that
     * fromJson reads back, so output round-trips into the same fields.
     */
    override fun toJson(writer: JsonWriter, value_: GetAmbientCareReceiverStepsHistoryListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientCareReceiverStepsSummary")
            ambientCareReceiverStepsSummaryAdapter.toJson(writer, value_.ambientCareReceiverStepsSummary)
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
