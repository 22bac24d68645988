/*
 * Reads and writes ParticipantIdResult as JSON through Moshi. It handles participantId and the
 * seven response fields the class inherits, which use capitalized keys. Parsing collects values
 * into locals chosen by the options index, then creates the object and copies in only what the
 * JSON held. Writing emits all eight keys in options order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParticipantIdResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantIdResult>() {
    /**
     * Order matters: index 0 is participantId and 1 to 7 are the inherited keys, matching the when
     * branches below; TokenRedirectUrl maps to urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantId",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "participantId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success uses the Boolean adapter Moshi resolves for the ForceStringToBoolean qualifier,
     * separate from booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tokenStatus")

    /**
     * 41 is 21 for GeneratedJsonAdapter( plus 19 for ParticipantIdResult plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ParticipantIdResult").append(')')
    }

    override fun fromJson(reader: JsonReader): ParticipantIdResult {
        // These nulls stand for keys not yet seen; non-null properties keep their defaults when
        // their key never arrives.
        var participantId: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // errorMessage may legitimately be null, so this flag records that the key appeared:
        // ErrorMessage null then overwrites the inherited value, while a missing key leaves it.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // Fails unless the JSON is an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for participantId throws JsonDataException; a string such as
                // p-7 is stored, and a second participantId key would replace it.
                0 -> participantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participantId", "participantId", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // TokenStatus must be a number; null throws, and absence keeps the default Int.
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognized keys and their values, however deeply nested, are skipped
                    // without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only participantId p-7 and TokenStatus 3 gives participantId p-7 and
        // tokenStatus 3, with every other property at its default.
        val result = ParticipantIdResult()
        participantId?.let { result.participantId = it }
        didSeamlesslyLogin?.let { result.didSeamlesslyLogin = it }
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        isSuccess?.let { result.isSuccess = it }
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        tokenStatus?.let { result.tokenStatus = it }
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Throws NullPointerException for a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ParticipantIdResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes all eight names so the output round-trips through fromJson; nullable
        // values that are null are passed on, and serializeNulls on the writer decides whether
        // they appear.
        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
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
