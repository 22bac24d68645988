/*
 * Reads and writes DisarmAllRulesResponse as a JSON object with seven keys, using Moshi. At
 * construction the Moshi instance supplies one delegate adapter for each value type. fromJson
 * matches each key against a fixed option list, collects the values in locals and then copies them
 * onto a default-constructed object. toJson writes all seven keys back, in the same order, through
 * the same delegates.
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

class DisarmAllRulesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisarmAllRulesResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in fromJson: DidSeamlesslyLogin is 0 and TokenRedirectUrl is 6.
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
     * Shared by ErrorMessage and TokenRedirectUrl; the last argument only names the property in
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter is registered for that qualifier instead of the plain Boolean adapter.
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
     * The initial capacity of 44 is the exact length: 21 characters for the prefix, 22 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("DisarmAllRulesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DisarmAllRulesResponse {
        // For the non-null fields a local left at null means the key was absent; the nullable
        // fields get a Set flag instead, so an explicit JSON null can be told apart from a missing
        // key.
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
                    // A null result fails with both the property name and the JSON key; if a key
                    // appears twice, the later value overwrites the earlier one.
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
                    // On -1 selectName leaves the unknown name unread, so the name must be skipped
                    // before its value; unknown keys are therefore ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisarmAllRulesResponse().apply { 
        // Missing non-null fields keep the default from the no-argument constructor; for example,
        // with no TokenStatus key, tokenStatus stays as the constructor set it.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        // Input of {"ErrorMessage":null} sets errorMessage to null, while leaving the key out
        // keeps the constructor's value.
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

    override fun toJson(writer: JsonWriter, `value`: DisarmAllRulesResponse?) {
        if (value == null) {
            // A null object is refused here; callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always written in the options order, including the nullable ones, whose
        // null values go through the writer's own null handling.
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
