/*
 * Converts the JSON body of a home-document add reply to and from a HomeDocumentAddResponse using
 * Moshi's streaming reader and writer. The constructor asks the Moshi instance for one child
 * adapter per value type, and fromJson and toJson route each key through them. fromJson first
 * collects values in locals and only then builds the result, so keys may arrive in any order.
 * Absent keys keep the defaults from the no-argument constructor. toJson writes all ten keys in a
 * fixed order with the same adapters.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentAddResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentAddResponse>() {
    /**
     * The key order fixes the index that selectName returns, so the when branches in fromJson must
     * follow this list. The key TokenRedirectUrl feeds the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
        "error", "document", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    /**
     * Shared by status and DidSeamlesslyLogin; the last argument only names a property for Moshi's
     * error reporting.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "status")

    /**
     * One adapter serves error, ErrorMessage and TokenRedirectUrl, which are all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    private val homeDocumentResponseAdapter: JsonAdapter<HomeDocumentResponse> =
        moshi.adapter(HomeDocumentResponse::class.java, emptySet(), "document")

    /**
     * Kept apart from booleanAdapter because the ForceStringToBoolean qualifier makes Moshi
     * resolve a different adapter, used only for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
        "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    /**
     * The capacity of 45 is the exact output length: 21 characters for the prefix, 23 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HomeDocumentAddResponse").append(')')
    }

    /**
     * Nullable locals record what was read. Only nullable properties get a paired Set flag, so an
     * explicit JSON null can be told apart from a missing key.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentAddResponse {
        var status: Boolean? = null
        var error: String? = null
        var errorSet = false
        var document: HomeDocumentResponse? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and dropped, so extra fields in the body do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property fails at once with Moshi's
                    // unexpectedNull error, which names both the property and the JSON key.
                    status = booleanAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    // There is no null check here: a JSON null is kept, and errorSet records that
                    // the key was present.
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                2 -> {
                    document = homeDocumentResponseAdapter.fromJson(reader)
                    if (document == null) {
                        throw Util.unexpectedNull("document", "document", reader)
                    }
                }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                    }
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> {
                    // The error names isSuccess, the Kotlin property, while Success is the JSON
                    // key.
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // The object is built with the no-argument constructor and then overwritten per key. If a
        // key repeats in the body, the last value read wins.
        val result = HomeDocumentAddResponse()
        // The elvis operator keeps the constructor default when the key was absent. For example,
        // {"error":null} leaves status at its default but sets error to null, because errorSet is
        // true.
        result.status = status ?: result.status
        if (errorSet) {
            result.error = error
        }
        result.document = document ?: result.document
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = success ?: result.isSuccess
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

    override fun toJson(writer: JsonWriter,
                        homeDocumentAddResponse: HomeDocumentAddResponse?) {
        // A null top-level value is rejected; a caller that needs to write null must wrap this
        // adapter with nullSafe().
        if (homeDocumentAddResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written in the same order as options and with the same adapters fromJson
        // uses, so fromJson can read the output back.
        writer.name("status")
        booleanAdapter.toJson(writer, homeDocumentAddResponse.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, homeDocumentAddResponse.error)
        writer.name("document")
        homeDocumentResponseAdapter.toJson(writer, homeDocumentAddResponse.document)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, homeDocumentAddResponse.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, homeDocumentAddResponse.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer,
            homeDocumentAddResponse.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer,
            homeDocumentAddResponse.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
            homeDocumentAddResponse.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, homeDocumentAddResponse.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, homeDocumentAddResponse.urlToken)
        writer.endObject()
    }
}
