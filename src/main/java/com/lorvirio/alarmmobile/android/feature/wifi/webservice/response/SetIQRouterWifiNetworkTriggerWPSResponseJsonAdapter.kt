/*
 * Converts between a JSON object and SetIQRouterWifiNetworkTriggerWPSResponse using Moshi. One
 * adapter per value type is obtained from the supplied Moshi when this adapter is built, and both
 * directions share them. fromJson reads keys by their index in options and holds each value in a
 * local variable. It then builds a default response and overwrites only the properties whose keys
 * appeared. toJson writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetIQRouterWifiNetworkTriggerWPSResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetIQRouterWifiNetworkTriggerWPSResponse>() {
    /**
     * selectName returns the index of a name in this list, and fromJson branches on that index (0
     * DidSeamlesslyLogin through 6 TokenRedirectUrl), so reordering names here without changing
     * the when branches sends values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, kotlin.collections.setOf(),
        "didSeamlesslyLogin"
    )

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, in both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, kotlin.collections.setOf(),
        "errorMessage"
    )

    /**
     * Success is handled by whatever adapter Moshi provides for Boolean qualified with
     * ForceStringToBoolean, which can read input that the plain booleanAdapter used for
     * DidSeamlesslyLogin would not.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        kotlin.collections.setOf(ForceStringToBoolean()), "isSuccess"
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java, kotlin.collections.setOf(),
            "seamlessLoginData"
        )

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        kotlin.collections.setOf(), "selectedCustomerPermissions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        kotlin.collections.setOf(), "tokenStatus"
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"SetIQRouterWifiNetworkTriggerWPSResponse"})"
    override fun fromJson(reader: JsonReader):
            SetIQRouterWifiNetworkTriggerWPSResponse {
        // The three non-null values use null to mean "key not seen". The nullable ones need the
        // separate _set flags, because an explicit JSON null is a real value that must replace the
        // default, while an absent key must not.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var urlToken_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null here throws with both the property and JSON names; an
                    // absent key leaves the default in place.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                    reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    seamlessLoginData =
                            nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                4 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                6 -> {
                    // TokenRedirectUrl is stored in urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built with the no-arg constructor, so the class's own defaults remain for every key the
        // JSON lacked.
        val result = SetIQRouterWifiNetworkTriggerWPSResponse()
        // If DidSeamlesslyLogin was absent, the local is still null and the default is reassigned
        // unchanged.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // For "ErrorMessage": null the flag is true and null overwrites the default; when the key
        // is missing the default stays.
        if (errorMessage_set) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginData_set) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissions_set) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        // Same fallback as above: a missing TokenStatus keeps the constructor's value.
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlToken_set) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter,
                        value_: SetIQRouterWifiNetworkTriggerWPSResponse?) {
        // Non-null values only; callers with a nullable value must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, and null properties are handed to their nullable
        // adapters rather than skipped here.
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer,
                value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer,
                value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
                value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        // urlToken goes out under TokenRedirectUrl, matching index 6 on the read side, so a
        // written response reads back into the same properties.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
