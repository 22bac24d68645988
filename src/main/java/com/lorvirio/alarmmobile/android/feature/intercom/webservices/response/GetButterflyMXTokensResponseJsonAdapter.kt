/*
 * Converts GetButterflyMXTokensResponse to and from JSON through Moshi, mapping the PascalCase
 * keys onto the Kotlin properties. fromJson collects each known key into a local, then builds the
 * object from the two required tokens and copies the rest onto it, keeping the existing property
 * value for any key that was absent. toJson writes all nine keys in a fixed order. Both directions
 * share the per-type adapters, which are resolved once from the Moshi instance when this adapter
 * is built.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetButterflyMXTokensResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetButterflyMXTokensResponse>() {

    /**
     * The position of each name is the index that selectName returns, and it must match the
     * branches in fromJson: "TokenStatus" is at index 7, so it reaches intAdapter. Reordering this
     * list without reordering the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "AccessToken",
            "RefreshToken",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
    )
    /**
     * AccessToken and RefreshToken share this non-null adapter, so a JSON null for either key
     * throws instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * ErrorMessage and TokenRedirectUrl share this adapter, and it accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")
    /**
     * Success alone is read through the adapter that Moshi resolves for the ForceStringToBoolean
     * qualifier, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetButterflyMXTokensResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetButterflyMXTokensResponse {
        reader.beginObject()
        var accessToken: String? = null
        var refreshToken: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Each *Set flag separates a key sent as null, which overwrites the property with null,
        // from a key that was absent, which leaves the property as it is.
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
            // selectName returns -1 for a name that is not in options, and that case goes to the
            // skip branch.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once, naming both the property and
                // the JSON key.
                0 -> accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accessToken", "AccessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken", "RefreshToken", reader)
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)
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
        // A missing AccessToken or RefreshToken is only detected after the whole object is read.
        // It then throws, even if every other key was valid.
        return GetButterflyMXTokensResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "AccessToken", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken",
                        "RefreshToken", reader)).apply {
            // For non-null fields, an absent key falls back to the value the object already holds
            // after construction.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * A null response is rejected here, so callers that need to write nulls must use the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, response: GetButterflyMXTokensResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is passed to the writer, including null values; whether null pairs appear in
        // the output depends on the writer's serializeNulls setting.
        writer.name("AccessToken")
        stringAdapter.toJson(writer, response.accessToken)
        writer.name("RefreshToken")
        stringAdapter.toJson(writer, response.refreshToken)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        // urlToken is written under TokenRedirectUrl, the same key that index 8 reads it from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
