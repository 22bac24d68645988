/*
 * Reads and writes GetIQRouterWifiNetworksListResponse as a JSON object through Moshi. fromJson
 * matches each key against a fixed name table and parses its value with a delegate adapter built
 * once in the constructor. It then creates the response from the list alone and assigns the
 * inherited fields afterwards. toJson writes all eight keys back in the same order the table lists
 * them.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetIQRouterWifiNetworksListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIQRouterWifiNetworksListResponse>() {
    /**
     * selectName returns the position of a match in this table, and the when branches in fromJson
     * depend on those positions, so inserting or reordering a name shifts every branch;
     * "TokenRedirectUrl" feeds the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("WifiNetworks", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")
    /**
     * The list needs a parameterized List<IQRouterWifiNetworkItem> type so that Moshi can resolve
     * the element adapter rather than a raw list.
     */
    private val nullableListOfIQRouterWifiNetworkItemAdapter:
            JsonAdapter<List<IQRouterWifiNetworkItem>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IQRouterWifiNetworkItem::class.java),
            emptySet(), "wifiNetworkItems")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success goes through the adapter registered for the ForceStringToBoolean qualifier, so its
     * parsing can differ from the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): GetIQRouterWifiNetworksListResponse {
        var wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null
        // Non-null properties are held as nullable locals so that null can stand for "key never
        // appeared".
        var didSeamlesslyLogin: kotlin.Boolean? = null
        var errorMessage: kotlin.String? = null
        var isSuccess: kotlin.Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: kotlin.Int? = null
        var urlToken: kotlin.String? = null
        // Bits of nullable fields that were present, so absent ones keep their defaults
        var seen0 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wifiNetworkItems = nullableListOfIQRouterWifiNetworkItemAdapter.fromJson(reader)
                // A null result for this primitive field raises an error naming both the property
                // and its JSON key, instead of defaulting to false.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Each mask is 1 shl the option index (2→0x4, 4→0x10, 5→0x20, 7→0x80); so
                    // {"ErrorMessage": null} sets the bit and writes null onto the result, while a
                    // missing key leaves it unset.
                    seen0 = seen0 or 0x4
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    seen0 = seen0 or 0x20
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x80
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested arrays or objects included, so
                    // extra keys from the server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only wifiNetworkItems goes through the constructor; every other property is assigned on
        // the built object, so an absent key leaves whatever value BaseResponse set up.
        val result = GetIQRouterWifiNetworksListResponse(
                wifiNetworkItems = wifiNetworkItems
        )
        // A missing non-null field falls back to the value the object already holds; for example,
        // no TokenStatus key keeps result.tokenStatus unchanged.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // These tests must use the same masks as the parsing loop, or the wrong field would be
        // kept or overwritten.
        if (seen0 and 0x4 != 0) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seen0 and 0x10 != 0) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (seen0 and 0x20 != 0) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (seen0 and 0x80 != 0) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetIQRouterWifiNetworksListResponse?) {
        if (value_ == null) {
            // Writing a null response needs a nullSafe() wrapper, because this adapter handles
            // only a present object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All eight keys are written unconditionally in table order; how null values are rendered
        // is left to the writer's settings.
        writer.name("WifiNetworks")
        nullableListOfIQRouterWifiNetworkItemAdapter.toJson(writer, value_.wifiNetworkItems)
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

    /**
     * 57 is only the starting StringBuilder capacity for
     * "GeneratedJsonAdapter(GetIQRouterWifiNetworksListResponse)".
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetIQRouterWifiNetworksListResponse")
                .append(')')
    }
}
