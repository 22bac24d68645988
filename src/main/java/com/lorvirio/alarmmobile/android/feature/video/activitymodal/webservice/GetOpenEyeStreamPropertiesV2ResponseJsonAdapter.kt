/*
 * Converts between JSON objects and GetOpenEyeStreamPropertiesV2Response using Moshi. Each JSON
 * key maps to an index in a fixed options table, and each value is handed to a delegate adapter
 * for its type. fromJson builds the response from the one required value, the stream endpoint. It
 * then copies each other field onto the new instance only if its key was seen. toJson writes all
 * eight keys in the same fixed order, so reading and writing use the same JSON names.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.OpenEyeStreamPropertiesDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [GetOpenEyeStreamPropertiesV2Response].
 */
class GetOpenEyeStreamPropertiesV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetOpenEyeStreamPropertiesV2Response>() {
    /**
     * The position of each name is the index that selectName returns and that fromJson's when
     * branches test, so reordering this list without updating those branches sends values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "OespStreamEndpoint",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
    )

    private val openEyeStreamPropertiesDataModelAdapter: JsonAdapter<OpenEyeStreamPropertiesDataModel> =
            moshi.adapter(OpenEyeStreamPropertiesDataModel::class.java, emptySet(),
            "openEyeStreamProperties")

    /**
     * This one Boolean delegate also feeds TokenStatus's sibling fields only by type, so
     * DidSeamlesslyLogin is the sole plain Boolean here; Success uses its own qualified adapter
     * below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi choose the adapter registered for that
     * annotation instead of the plain Boolean one, so Success may be read differently from
     * DidSeamlesslyLogin.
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
     * 58 is only the builder's starting capacity; the result is the same at any size.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("GetOpenEyeStreamPropertiesV2Response").append(')')
    }

    override fun fromJson(reader: JsonReader): GetOpenEyeStreamPropertiesV2Response {
        var openEyeStreamProperties: OpenEyeStreamPropertiesDataModel? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The *Set flags tell an explicit JSON null apart from a missing key for nullable fields,
        // which a null local alone cannot show.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not in the table; a
            // repeated key is read again, and its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A literal null for a non-null field throws here, naming both the property
                    // and the JSON key.
                    openEyeStreamProperties = openEyeStreamPropertiesDataModelAdapter.fromJson(reader)
                            ?: throw unexpectedNull("openEyeStreamProperties",
                            "OespStreamEndpoint", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                            throw unexpectedNull("isSuccess", "Success", reader)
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
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    // The TokenRedirectUrl key is stored in the urlToken property.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Only the stream endpoint goes through the constructor; if its key never appeared,
        // missingProperty is thrown.
        return GetOpenEyeStreamPropertiesV2Response(
                openEyeStreamProperties ?: throw missingProperty("openEyeStreamProperties",
                        "OespStreamEndpoint", reader)
        ).also {
            // Non-null fields keep the instance's own default when their key is absent. For
            // example, a body with only OespStreamEndpoint and TokenStatus 3 sets tokenStatus to 3
            // and leaves didSeamlesslyLogin and isSuccess as constructed.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Nullable fields are assigned whenever their key was present, so an explicit null
            // clears any default, while an absent key leaves it alone.
            if (errorMessageSet) it.errorMessage = errorMessage
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) it.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) it.selectedCustomerPermissions = selectedCustomerPermissions
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) it.urlToken = urlToken
        }
    }

    /**
     * A null value is rejected with NullPointerException; callers that need null output must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GetOpenEyeStreamPropertiesV2Response?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written whatever its value, in the same order as options.
        writer.beginObject()
        writer.name("OespStreamEndpoint")
        openEyeStreamPropertiesDataModelAdapter.toJson(writer,
                value.openEyeStreamProperties)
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
