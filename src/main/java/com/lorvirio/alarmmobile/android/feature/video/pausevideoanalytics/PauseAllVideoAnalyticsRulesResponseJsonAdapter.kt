/*
 * Converts the response to a pause-all-video-analytics-rules request between a JSON object with
 * PascalCase keys and PauseAllVideoAnalyticsRulesResponse. fromJson matches each key to an index
 * in options, reads the value through the adapter for its type, and skips unknown keys.
 * StatusMessage and ShowStatus are the constructor arguments and must be present. Every other
 * field is assigned after construction, and only when its key appeared, so the object's own values
 * stay for absent keys. toJson writes all nine keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [PauseAllVideoAnalyticsRulesResponse].
 */
class PauseAllVideoAnalyticsRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PauseAllVideoAnalyticsRulesResponse>() {

    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson must follow this order; for example "Success" is 4 and "TokenRedirectUrl" is 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "StatusMessage",
            "ShowStatus",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusMessage")

    /**
     * ShowStatus and DidSeamlesslyLogin both use this adapter, which reads a plain JSON boolean.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "showStatus")

    /**
     * ErrorMessage and TokenRedirectUrl both use this adapter, and a JSON null here yields null
     * rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is looked up with the ForceStringToBoolean qualifier, so Moshi uses the adapter
     * registered for that annotation instead of the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * TokenStatus is read as a primitive int, and fromJson rejects a JSON null for it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(PauseAllVideoAnalyticsRulesResponse)"

    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): PauseAllVideoAnalyticsRulesResponse {
        reader.beginObject()
        var statusMessage: String? = null
        var showStatus: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // A nullable holder cannot tell a missing key from an explicit JSON null, so this flag
        // records that the key appeared; the other Set flags work the same way.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    statusMessage = stringAdapter.fromJson(reader)
                    // A JSON null for a non-null field fails at once, and the error names both the
                    // Kotlin property and the JSON key.
                    if (statusMessage == null) {
                        throw Util.unexpectedNull("statusMessage", "StatusMessage", reader)
                    }
                }
                1 -> {
                    showStatus = booleanAdapter.fromJson(reader)
                    if (showStatus == null) {
                        throw Util.unexpectedNull("showStatus", "ShowStatus", reader)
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
                    // The flag is set even when the value is null, so an explicit "ErrorMessage":
                    // null later overwrites the field.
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
                    // An unknown key has its name and its whole value skipped, which keeps the
                    // reader positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two constructor parameters are required once the object ends; any other key may
        // be absent.
        if (statusMessage == null) {
            throw Util.missingProperty("statusMessage", "StatusMessage", reader)
        }
        if (showStatus == null) {
            throw Util.missingProperty("showStatus", "ShowStatus", reader)
        }
        val result = PauseAllVideoAnalyticsRulesResponse(statusMessage, showStatus)
        // With no DidSeamlesslyLogin key, the field is reassigned its own value, so whatever the
        // constructed object holds is kept.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // The value is replaced only when the key was present. "ErrorMessage": null sets the field
        // to null, while a missing key leaves it untouched.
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
        // TokenStatus follows the same rule: with no key, the constructed object's tokenStatus
        // stays.
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PauseAllVideoAnalyticsRulesResponse?) {
        // A null response cannot be written here; wrapping the adapter with nullSafe() handles
        // null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StatusMessage")
        stringAdapter.toJson(writer, value_.statusMessage)
        writer.name("ShowStatus")
        booleanAdapter.toJson(writer, value_.showStatus)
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
        // The urlToken property is written under "TokenRedirectUrl", the same key fromJson reads
        // into it at index 8.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
