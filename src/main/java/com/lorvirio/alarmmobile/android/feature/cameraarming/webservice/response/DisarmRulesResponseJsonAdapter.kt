/*
 * Converts DisarmRulesResponse to and from a JSON object with seven keys, using Moshi delegates
 * obtained once from the constructor's Moshi instance. fromJson reads keys in any order into
 * locals, then applies them to a freshly constructed object. Non-null fields fall back to the
 * object's defaults, and nullable fields change only when their key was present. toJson writes the
 * same seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DisarmRulesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisarmRulesResponse>() {
    /**
     * The index that selectName returns picks the when branch in fromJson, so reordering these
     * names would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Serves both ErrorMessage and TokenRedirectUrl; the final argument is only the property name
     * used in error reports.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi supply the adapter registered for it, not the
     * plain primitive Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tokenStatus")

    /**
     * 41 is the exact length: 21 characters for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DisarmRulesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DisarmRulesResponse {
        // Null in these locals means "not seen". The Set flags below record presence for nullable
        // fields, where null is also a legal value.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result throws, naming the property and the JSON key; a repeated key
                    // keeps its last value.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                            "Success", reader)
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so skipName comes before
                    // skipValue, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisarmRulesResponse().apply { 
        // An absent non-null key keeps the constructor's default; for example, input without
        // DidSeamlesslyLogin leaves that property untouched.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        // A present ErrorMessage of null overwrites the default with null, while an absent key
        // leaves the default in place.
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
        } }
    }

    override fun toJson(writer: JsonWriter, `value`: DisarmRulesResponse?) {
        // Only non-null objects are accepted; nullSafe() adds null handling around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are emitted in options order, nullable ones included.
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
