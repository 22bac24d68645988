/*
 * Converts between a JSON object and GetCancelVerifyFeatureStatusResponse for Moshi. fromJson
 * matches each key against the options table and dispatches on the resulting index to a per-type
 * delegate adapter. It builds the object with cancelVerifyV2 as its only constructor argument,
 * then sets the other properties afterwards, and only for keys the JSON supplied. toJson writes
 * the same eight JSON names back in a fixed order, so a written object can be read again by
 * fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetCancelVerifyFeatureStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCancelVerifyFeatureStatusResponse>() {
    /**
     * Each name's position here is the case number used in fromJson's when, so reordering or
     * inserting names means renumbering those cases. Several JSON keys differ from the property
     * names: Success fills isSuccess and TokenRedirectUrl fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cancelVerifyV2",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * One adapter serves both cancelVerifyV2 and DidSeamlesslyLogin; the last argument is only the
     * field name Moshi reports in errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "cancelVerifyV2")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Only Success goes through the adapter Moshi finds for the ForceStringToBoolean qualifier;
     * DidSeamlesslyLogin and cancelVerifyV2 use the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("GetCancelVerifyFeatureStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCancelVerifyFeatureStatusResponse {
        var cancelVerifyV2: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Nullable fields need these flags because null cannot tell an absent key from an explicit
        // JSON null; non-null fields use their own null as the "absent" marker instead.
        var errorMessageSet: Boolean = false
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissionsSet: Boolean = false
        var urlTokenSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws a JsonDataException naming
                    // both the property and the JSON key.
                    cancelVerifyV2 = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("cancelVerifyV2", "cancelVerifyV2", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)

                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)

                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // A missing cancelVerifyV2 key throws here, after the whole object has been read; every
        // other key is optional.
        return GetCancelVerifyFeatureStatusResponse(
                cancelVerifyV2 = cancelVerifyV2 ?: throw Util.missingProperty("cancelVerifyV2",
                        "cancelVerifyV2", reader)
        ).also {
            // An absent key keeps the class default: for {"cancelVerifyV2":true},
            // didSeamlesslyLogin, isSuccess and tokenStatus stay at whatever the constructor set.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Nullable properties are only overwritten when present in the JSON, even if null
            if (errorMessageSet) it.errorMessage = errorMessage
            it.isSuccess = isSuccess ?: it.isSuccess
            // For example, {"cancelVerifyV2":true,"SeamlessLoginData":null} clears
            // seamlessLoginData, while leaving out the key keeps its default.
            if (seamlessLoginDataSet) it.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) it.selectedCustomerPermissions =
                    selectedCustomerPermissions
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) it.urlToken = urlToken
        }
    }

    /**
     * Writes the names in the same order as the options table, using the JSON spellings rather
     * than the property names.
     */
    override fun toJson(writer: JsonWriter, value_: GetCancelVerifyFeatureStatusResponse?) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancelVerifyV2")
        booleanAdapter.toJson(writer, value_.cancelVerifyV2)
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
}
