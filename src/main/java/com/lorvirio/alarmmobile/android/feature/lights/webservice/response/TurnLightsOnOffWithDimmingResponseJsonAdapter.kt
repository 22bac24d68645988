/*
 * Converts between JSON objects and TurnLightsOnOffWithDimmingResponse using Moshi, with one
 * adapter per value type taken from the supplied Moshi instance. Reading matches each key against
 * a fixed options table and buffers values in locals. It then copies them onto a freshly
 * constructed response, so keys that are absent leave the response's own defaults in place.
 * Writing emits all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TurnLightsOnOffWithDimmingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TurnLightsOnOffWithDimmingResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches in fromJson (0 is DidSeamlesslyLogin, 6 is TokenRedirectUrl); reordering
     * one without the other would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * This one adapter is shared by ErrorMessage and TokenRedirectUrl, since both are nullable
     * strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Carries the ForceStringToBoolean qualifier, so Moshi supplies a different adapter than the
     * plain booleanAdapter; it is used only for the Success key, in both reading and writing.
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

    /**
     * The 56 is only the initial StringBuilder capacity and does not limit the result.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("TurnLightsOnOffWithDimmingResponse")
        append(')') }

    override fun fromJson(reader: JsonReader): TurnLightsOnOffWithDimmingResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Nullable fields are only applied when present, so an explicit null can be told from a missing key
        var hasErrorMessage = false
        var hasSeamlessLoginData = false
        var hasSelectedCustomerPermissions = false
        var hasUrlToken = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Non-nullable properties reject an explicit JSON null by throwing an error
                    // that names both the Kotlin property and the JSON key; a missing key is not
                    // an error and keeps the default.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    hasErrorMessage = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter
                            .fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                6 -> {
                    // The JSON key TokenRedirectUrl is stored in the urlToken property.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The response is built with its no-argument constructor, and defaults are overridden only
        // by keys that were read; for example, an empty object {} returns a response with every
        // property at its default, while {"ErrorMessage":null} sets errorMessage to null.
        val result = TurnLightsOnOffWithDimmingResponse()
        // The elvis falls back to the current value when the key was absent, because a present key
        // can never leave the local null.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (hasErrorMessage) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (hasSeamlessLoginData) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (hasSelectedCustomerPermissions) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (hasUrlToken) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: TurnLightsOnOffWithDimmingResponse?) {
        // A null value is refused rather than written as JSON null; callers that need nulls must
        // go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Every key is written even when its value is null, so a round trip through fromJson sets
        // every has-flag and marks each nullable property as explicitly given.
        writer.beginObject()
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
