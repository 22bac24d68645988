/*
 * Converts GetSystemGroupBooleanTogglesResponse to and from JSON with Moshi. It matches eight
 * keys, the toggles plus the shared response fields, through one Options table and one delegate
 * adapter per field type. fromJson collects each key into a local, then builds a default response
 * and copies over only what it read. toJson writes the eight keys in the same order as options.
 * The order of the Options names and the indexes of the when branches must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean

/**
 * JSON adapter for [GetSystemGroupBooleanTogglesResponse].
 */
class GetSystemGroupBooleanTogglesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSystemGroupBooleanTogglesResponse>() {
    /**
     * These positions are the indexes that selectName returns, so reordering or inserting a name
     * means renumbering the when branches in fromJson. For example, TokenRedirectUrl is index 7
     * and lands in urlToken.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("BooleanToggles", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val systemGroupBooleanTogglesAdapter: JsonAdapter<SystemGroupBooleanToggles> =
        moshi.adapter(SystemGroupBooleanToggles::class.java, emptySet(), "booleanToggles")

    /**
     * The plain boolean adapter serves only DidSeamlesslyLogin. Success goes through the qualified
     * adapter below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which may hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter is registered for that annotation, not the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(),
        "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("GetSystemGroupBooleanTogglesResponse").append(')')
    }

    /**
     * Non-nullable fields use a null local to mean not seen. Nullable fields need a separate Set
     * flag, because a JSON null must overwrite the default while a missing key must not.
     */
    override fun fromJson(reader: JsonReader): GetSystemGroupBooleanTogglesResponse = reader.run {
        var booleanToggles: SystemGroupBooleanToggles? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        beginObject()
        while (hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // key.
            when (selectName(options)) {
                0 -> {
                    // A JSON null for BooleanToggles, DidSeamlesslyLogin, Success or TokenStatus
                    // throws via unexpectedNull instead of falling back to the default.
                    booleanToggles = systemGroupBooleanTogglesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("booleanToggles", "BooleanToggles", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag records that the key appeared even when its value was null, so that
                    // null later replaces the default.
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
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
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    // skipName has already consumed the unknown key. skipValue discards its value,
                    // however deeply nested, so the next pass starts at a name.
                    skipValue()
                }
            }
        }
        endObject()

        // Starts from a default-constructed response, so any key absent from the JSON keeps its
        // initial value. For example, {"TokenStatus":3} yields tokenStatus 3, with booleanToggles
        // left as a new SystemGroupBooleanToggles.
        GetSystemGroupBooleanTogglesResponse().apply {
            this.booleanToggles = booleanToggles ?: this.booleanToggles
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Applies only when the key was present: {"ErrorMessage":null} sets errorMessage to
            // null, while omitting the key leaves the value the constructor assigned.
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
                // The JSON key TokenRedirectUrl fills urlToken, and toJson writes it back under
                // the same key.
                this.urlToken = urlToken
            }
        }
    }

    /**
     * A null response is rejected with NullPointerException, so callers must wrap this adapter in
     * nullSafe to write one.
     */
    override fun toJson(writer: JsonWriter, response: GetSystemGroupBooleanTogglesResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()

            name("BooleanToggles")
            systemGroupBooleanTogglesAdapter.toJson(writer, response.booleanToggles)

            name("DidSeamlesslyLogin")
            booleanAdapter.toJson(writer, response.didSeamlesslyLogin)

            name("ErrorMessage")
            nullableStringAdapter.toJson(writer, response.errorMessage)

            name("Success")
            // Success is written through the same qualified adapter that read it.
            booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)

            name("SeamlessLoginData")
            nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)

            name("SelectedCustomerPermissions")
            nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)

            name("TokenStatus")
            intAdapter.toJson(writer, response.tokenStatus)

            name("TokenRedirectUrl")
            nullableStringAdapter.toJson(writer, response.urlToken)

            endObject()
        }
    }
}
