/*
 * Converts an EndSessionResponse to and from a JSON object whose keys are capitalised, such as
 * "Success" and "TokenRedirectUrl". fromJson reads each recognised key into a local variable and
 * skips unknown keys. It then builds a response with the no-argument constructor and copies in
 * only the values that appeared in the JSON, so absent keys keep the class defaults. toJson writes
 * all seven keys in one fixed order, using the same per-type adapters the reader uses.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [EndSessionResponse].
 */
class EndSessionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EndSessionResponse>() {
    /**
     * selectName returns a key's position in this list, so the order must match the indices 0 to 6
     * in fromJson's when. "TokenRedirectUrl" is read into and written from urlToken.
     */
    private val options = JsonReader.Options.of(
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl"
    )

    /**
     * The third argument to moshi.adapter is the property name Moshi uses in error messages, not a
     * JSON key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * The ForceStringToBoolean qualifier makes Moshi look up whichever adapter is registered for
     * that annotation, so "Success" goes through it when read and when written.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()),
            "isSuccess"
        )
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi
        .adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi
        .adapter(
            CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions"
        )

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): EndSessionResponse {
        reader.beginObject()
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags separate a key that is absent from one sent as an explicit JSON null. Both
        // leave the local null, but only an explicit null should overwrite the default.
        var errorMessage_isSet = false
        var seamlessLoginData_isSet = false
        var selectedCustomerPermissions_isSet = false
        var urlToken_isSet = false
        while (reader.hasNext()) {
            // Any name outside options yields -1, and both the name and its whole value are
            // skipped, so extra server fields do no harm.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        // An explicit null for a non-nullable property fails the whole parse. An
                        // absent key does not fail; it keeps the default.
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader
                        )
                    }

                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_isSet = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }

                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_isSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_isSet = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_isSet = true
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // The default-constructed object supplies the value of every key that was missing from the
        // JSON.
        val result = EndSessionResponse()
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // For example, {"ErrorMessage":null} sets errorMessage to null, while {} leaves whatever
        // default EndSessionResponse() gave it.
        if (errorMessage_isSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginData_isSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissions_isSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlToken_isSet) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: EndSessionResponse?
    ) {
        // This adapter does not accept null itself; callers must wrap it with nullSafe() to write
        // a null response.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    /**
     * Returns a fixed label naming the target type, so the adapter is recognisable in logs and
     * debugger output.
     */
    override fun toString(): String {
        return StringBuilder(40)
            .append("GeneratedJsonAdapter(").append("EndSessionResponse")
            .append(')').toString()
    }
}
