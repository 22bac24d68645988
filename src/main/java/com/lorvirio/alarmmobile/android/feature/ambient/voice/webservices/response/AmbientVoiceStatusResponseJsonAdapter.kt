/*
 * Converts AmbientVoiceStatusResponse to and from JSON with Moshi. It covers the class's four
 * string fields plus seven inherited ones that use capitalized keys. fromJson matches each key
 * against options and reads the value with a per-type delegate taken from the Moshi instance at
 * construction. It keeps each value in a local until the object closes, and only then builds and
 * fills the result. toJson writes every field back under the same keys in the same order.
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

class AmbientVoiceStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientVoiceStatusResponse>() {
    /**
     * Each key's position is its branch number in fromJson, so adding or reordering keys means
     * renumbering the when branches; matching is exact, and TokenRedirectUrl feeds the urlToken
     * property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conferenceName", "participantId",
            "participantsStatus", "callSid", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * One non-null String delegate serves all four string fields; the last argument is only a
     * label Moshi uses when reporting a lookup failure.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "conferenceName")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, whose null results are kept rather than
     * rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success goes through the adapter Moshi has registered for Boolean with the
     * ForceStringToBoolean qualifier, not the plain booleanAdapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, setOf(
            ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tokenStatus")

    /**
     * Capacity 48 is the exact length: 21 characters for GeneratedJsonAdapter(, 26 for the class
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AmbientVoiceStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AmbientVoiceStatusResponse {
        // A local that is still null after the loop means its key never appeared, so the class
        // default is kept.
        var conferenceName: String? = null
        var participantId: String? = null
        var participantsStatus: String? = null
        var callSid: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // For nullable properties null is a legal value, so these flags separate an explicit JSON
        // null, which must overwrite the default, from an absent key, which must not.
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
            // selectName returns -1 for any key not in options; if a key repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(options)) {
                // A JSON null here throws the JsonDataException from Util.unexpectedNull, naming
                // both the property and the key; leaving the key out throws nothing.
                0 -> conferenceName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("conferenceName", "conferenceName", reader)
                1 -> participantId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participantId", "participantId", reader)
                2 -> participantsStatus = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participantsStatus", "participantsStatus", reader)
                3 -> callSid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("callSid", "callSid", reader)
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                9 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects and arrays included, so
                    // extra fields do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built only after endObject with the no-argument constructor, so every property starts at
        // its default before the values read are copied in.
        val result = AmbientVoiceStatusResponse()
        // Example: an object with conferenceName c1 and ErrorMessage null yields conferenceName
        // c1, the other three strings empty, and errorMessage set to null because its flag is
        // true.
        conferenceName?.let { result.conferenceName = it }
        participantId?.let { result.participantId = it }
        participantsStatus?.let { result.participantsStatus = it }
        callSid?.let { result.callSid = it }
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
     * A null value throws; callers writing a response that may be null wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: AmbientVoiceStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written in options order, so fromJson can read the output back; for
        // nullable properties a null is handed to the delegate, and the writer's serializeNulls
        // setting decides whether the key appears.
        writer.beginObject()
        writer.name("conferenceName")
        stringAdapter.toJson(writer, value_.conferenceName)
        writer.name("participantId")
        stringAdapter.toJson(writer, value_.participantId)
        writer.name("participantsStatus")
        stringAdapter.toJson(writer, value_.participantsStatus)
        writer.name("callSid")
        stringAdapter.toJson(writer, value_.callSid)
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
