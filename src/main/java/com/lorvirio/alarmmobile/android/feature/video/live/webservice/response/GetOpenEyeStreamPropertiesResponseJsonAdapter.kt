/*
 * Reads and writes GetOpenEyeStreamPropertiesResponse JSON for Moshi, mapping the server's
 * capitalised keys onto the endpoint and the BaseResponse fields. fromJson gathers each key into a
 * local, then builds the response from the endpoint and copies the rest onto it. Keys missing from
 * the JSON therefore leave the object's own values alone. Non-null fields are copied only when
 * their local is non-null, while nullable fields use a separate flag so that an explicit JSON null
 * still overwrites. toJson writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData

class GetOpenEyeStreamPropertiesResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<GetOpenEyeStreamPropertiesResponse>() {

    /**
     * selectName returns the index of the matched key in this list, so the when branches below
     * must keep this exact order.
     */
    private val options = com.squareup.moshi.JsonReader.Options.of("OespStreamEndpoint", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val oespStreamEndpointAdapter = moshi.adapter<OespStreamEndpoint>(OespStreamEndpoint::class.java, kotlin.collections.emptySet(), "oespStreamEndpoint")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, and it accepts JSON null, unlike the boolean
     * and int adapters.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, kotlin.collections.emptySet(), "errorMessage")

    /**
     * Success is read through the ForceStringToBoolean qualifier, so the adapter registered for
     * that qualifier, not the plain boolean one, decides how the value is parsed.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, kotlin.collections.setOf(com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, kotlin.collections.emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, kotlin.collections.emptySet(), "selectedCustomerPermissions")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "tokenStatus")

    /**
     * Names the adapter for debugging output; 56 is only the builder's starting capacity.
     */
    override fun toString(): String {
        val sb = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(").append("GetOpenEyeStreamPropertiesResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): GetOpenEyeStreamPropertiesResponse {
        var oespStreamEndpoint: OespStreamEndpoint? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // These flags tell an absent key apart from a key present with null, which a null local
        // alone cannot show.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var tokenRedirectUrlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for the endpoint throws at once; a missing key is caught after the
                // loop instead.
                0 -> oespStreamEndpoint = oespStreamEndpointAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("oespStreamEndpoint", "OespStreamEndpoint", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // A null Success throws rather than falling back to the default, even though an
                // absent Success is allowed.
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the reader would be left
                    // pointing at the unread value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // OespStreamEndpoint is the only required key, because it is the sole constructor
        // argument.
        if (oespStreamEndpoint == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("oespStreamEndpoint", "OespStreamEndpoint", reader)
        }
        val result = GetOpenEyeStreamPropertiesResponse(
                oespStreamEndpoint = oespStreamEndpoint
        )

        // Fields absent from the JSON keep the response's own defaults.
        result.didSeamlesslyLogin = didSeamlesslyLogin?: result.didSeamlesslyLogin
        // Example: {"ErrorMessage": null} sets errorMessage to null, while a body without that key
        // keeps whatever value the response started with.
        if (errorMessageSet) result.errorMessage = errorMessage
        result.isSuccess = isSuccess?: result.isSuccess
        if (seamlessLoginDataSet) result.seamlessLoginData = seamlessLoginData
        if (selectedCustomerPermissionsSet) result.selectedCustomerPermissions = selectedCustomerPermissions
        result.tokenStatus = tokenStatus?: result.tokenStatus
        // The TokenRedirectUrl key maps to the urlToken property, not to a property of the same
        // name.
        if (tokenRedirectUrlSet) result.urlToken = tokenRedirectUrl

        return result
    }

    /**
     * Whether a key with a null value is actually emitted depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, nullableValue: GetOpenEyeStreamPropertiesResponse?) {
        // Rejects a null response outright; to write null values, callers must wrap this adapter
        // with nullSafe.
        val value_ = nullableValue ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("OespStreamEndpoint")
        oespStreamEndpointAdapter.toJson(writer, value_.oespStreamEndpoint)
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
