/*
 * Converts the home document summary JSON object to and from HomeDocumentSummaryResponse with
 * Moshi, handing each value to a child adapter built once from the given Moshi. fromJson matches
 * keys to the options table by index and holds each value in a local. Only after the object closes
 * does it copy those values onto a newly constructed response, so any key that is absent keeps the
 * class default. toJson writes the ten keys in the same order as the options table. Some JSON
 * names differ from the property names: Success fills isSuccess and TokenRedirectUrl fills
 * urlToken.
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

class HomeDocumentSummaryResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HomeDocumentSummaryResponse>() {
    /**
     * Order matters here. selectName returns the position of the matched name, and those positions
     * are the cases in fromJson, so inserting or reordering a name shifts every branch. Names
     * match exactly as written, for example DidSeamlesslyLogin but status.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "expiredDocumentCount",
            "documentCount",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "status")

    /**
     * Shared by expiredDocumentCount, documentCount and tokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "expiredDocumentCount")

    /**
     * Shared by the ErrorMessage and TokenRedirectUrl keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    // Qualified with ForceStringToBoolean so string values like "true" are read as booleans
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = StringBuilder(49).append("GeneratedJsonAdapter(").append("HomeDocumentSummaryResponse").append(')').toString()

    @Suppress("NestedBlockDepth")
    override fun fromJson(reader: JsonReader): HomeDocumentSummaryResponse {
        reader.beginObject()
        var status: Boolean? = null
        var expiredDocumentCount: Int? = null
        var documentCount: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Each Set flag tells a key sent as null apart from a key that was absent. A nullable
        // property is overwritten with null only when its key appeared.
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
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For a non-null field, a null read stops the whole parse with the
                    // unexpectedNull error, which names both the property and its JSON key. If a
                    // key repeats, the later value overwrites the earlier one.
                    status = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    expiredDocumentCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expiredDocumentCount",
                                    "expiredDocumentCount",
                                    reader)
                }
                2 -> {
                    documentCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("documentCount", "documentCount", reader)
                }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> {
                    // Unlike status and DidSeamlesslyLogin, the Success key goes through the
                    // qualified adapter.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                9 -> {
                    // The TokenRedirectUrl value is stored in urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the starting values. Any key missing from the
        // payload, such as documentCount, leaves that property at whatever the class initializes
        // it to.
        val result = HomeDocumentSummaryResponse()

        result.run {
            // A local that is still null here can only mean its key was absent, because an
            // explicit null already threw, so the Elvis operator keeps the default.
            this.status = status ?: this.status
            this.expiredDocumentCount = expiredDocumentCount ?: this.expiredDocumentCount
            this.documentCount = documentCount ?: this.documentCount
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions =
                    selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) this.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter,
                        value: HomeDocumentSummaryResponse?) {
        // Callers that may write a null response must wrap this adapter with nullSafe(), which
        // handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write "
                    + "nullable values.")
        }
        // Every key is emitted under the same name that fromJson matches, so output read back maps
        // each value to the same property.
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("expiredDocumentCount")
        intAdapter.toJson(writer, value.expiredDocumentCount)
        writer.name("documentCount")
        intAdapter.toJson(writer, value.documentCount)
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
