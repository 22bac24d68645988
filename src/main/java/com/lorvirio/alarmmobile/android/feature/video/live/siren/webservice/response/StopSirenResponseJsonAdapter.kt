/*
 * Converts the stop-siren web service reply between JSON and StopSirenResponse. fromJson walks the
 * object once and matches each key against the seven names in options by position. It reads the
 * values into locals and then copies them onto a freshly constructed StopSirenResponse, so any key
 * the JSON omits keeps that object's default. toJson does the reverse and always emits the same
 * seven keys in the same order. The per-type adapters are looked up from the Moshi instance once,
 * in the constructor, and reused for every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopSirenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopSirenResponse>() {
    /**
     * Index order here is the contract with the when branches in fromJson: selectName returns 0
     * for DidSeamlesslyLogin up to 6 for TokenRedirectUrl. Reordering or inserting a name means
     * renumbering those branches.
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
     * Shared by ErrorMessage and TokenRedirectUrl, since both are plain nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Success is parsed by whatever adapter
     * the Moshi instance has registered for that annotation rather than by the plain boolean
     * adapter above.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "tokenStatus")

    /**
     * 39 is the exact length of the produced text: 21 characters for the prefix and opening
     * parenthesis, 17 for StopSirenResponse and 1 for the closing parenthesis, so the builder
     * never has to grow.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("StopSirenResponse").append(')') }

    override fun fromJson(reader: JsonReader): StopSirenResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an explicit JSON null apart from a missing key for the nullable fields.
        // With {"ErrorMessage": null} the flag becomes true and null is copied over, while an
        // absent ErrorMessage leaves the constructor's default untouched.
        var errorMessageSet: Boolean = false
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissionsSet: Boolean = false
        var urlTokenSet: Boolean = false
        // Fails if the next token is not an object, so the caller must position the reader at it.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-nullable field is rejected with an exception that
                    // names both the Kotlin property and the JSON key, rather than silently
                    // keeping the default.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown keys have both their name and their value consumed, which keeps the
                    // loop aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-nullable fields fall back to the constructor's value through the elvis operator.
        // Nullable ones are assigned only when their key was seen.
        return StopSirenResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: StopSirenResponse?) {
        // A null object has to be handled by a nullSafe() wrapper, because this adapter only
        // writes objects.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // Null values are passed to the writer as they are. Whether the key then appears in the
        // output depends on the writer's serializeNulls setting.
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
        // The urlToken property is written under TokenRedirectUrl, mirroring branch 6 of fromJson.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
