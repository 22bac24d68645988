/*
 * Converts between the JSON object for a fog shield command response and
 * SendFogShieldCommandResponse using Moshi. fromJson reads the object once. It matches each key
 * against options by index and decodes it with the adapter built for that property, then copies
 * the collected values onto a newly constructed response. Keys missing from the JSON leave the
 * response's own defaults in place, and unknown keys are skipped. toJson writes all seven keys in
 * a fixed order, nulls included, using the delegate adapters resolved once when this adapter is
 * created.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendFogShieldCommandResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<SendFogShieldCommandResponse>() {

    override fun fromJson(reader: JsonReader): SendFogShieldCommandResponse {
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var tokenStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var urlToken: String? = null

        // Nullable fields are only applied when present in the JSON
        var errorMessageIsSet = false
        var seamlessLoginDataIsSet = false
        var selectedCustomerPermissionsIsSet = false
        var urlTokenIsSet = false

        reader.beginObject()

        while (reader.hasNext()) {

            // selectName returns the position of the key in options, so branch numbers 0 to 6
            // depend on the order of names there; -1 means the key matched none of them.
            when (reader.selectName(options)) {

                0 -> {
                    // DidSeamlesslyLogin may be missing but must not be JSON null: a null value
                    // throws, naming both the property and the JSON key.
                    didSeamlesslyLogin =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "didSeamlesslyLogin",
                                    "DidSeamlesslyLogin",
                                    reader
                            )
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }

                // Success is decoded with the adapter qualified by ForceStringToBoolean rather
                // than the plain booleanAdapter, and like the other non-null fields it rejects an
                // explicit null.
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader
                )

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataIsSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }

                5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader
                )

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenIsSet = true
                }

                -1 -> {
                    // The unmatched name has to be consumed before its value can be skipped, which
                    // leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For the three non-null fields a null local means the key was absent, so the default
        // already on the new object is kept; for nullable fields the IsSet flag separates absent
        // from explicit null. Example: {"Success":true,"ErrorMessage":null} sets isSuccess to true
        // and errorMessage to null, while urlToken keeps its default.
        return SendFogShieldCommandResponse().apply {

            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin

            if (errorMessageIsSet) {
                this.errorMessage = errorMessage
            }

            this.isSuccess = isSuccess ?: this.isSuccess

            if (seamlessLoginDataIsSet) {
                this.seamlessLoginData = seamlessLoginData
            }

            if (selectedCustomerPermissionsIsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }

            this.tokenStatus = tokenStatus ?: this.tokenStatus

            if (urlTokenIsSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: SendFogShieldCommandResponse?) {
        // A null value throws instead of writing a JSON null; callers that need null output must
        // use the nullSafe wrapper.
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
        // urlToken is written under TokenRedirectUrl, the same key fromJson reads into it, so the
        // two directions match.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of(
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
    )
    /**
     * Each adapter is resolved once here; the trailing string is the property name Moshi uses in
     * its error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
            Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess"
    )
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Names the target type so this adapter can be recognised when printed.
     */
    override fun toString() = buildString(50) {
        append("GeneratedJsonAdapter(").append("SendFogShieldCommandResponse").append(')')
    }
}
