/*
 * Converts the alarm recap info web service JSON to and from a GetAlarmRecapInfoResponse with
 * Moshi. The constructor builds one delegate adapter per field type from the supplied Moshi, and
 * fromJson and toJson reuse them. fromJson matches keys by their index in options and requires
 * AlarmRecapInfo. It copies the other seven values onto the constructed object only when the JSON
 * supplied them, so absent keys keep the object's own defaults. toJson writes all eight keys in
 * options order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetAlarmRecapInfoResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetAlarmRecapInfoResponse>() {
    /**
     * Key order fixes the indices selectName returns in fromJson: AlarmRecapInfo is 0 and
     * TokenRedirectUrl is 7. Inserting or reordering a name here means renumbering the when
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("AlarmRecapInfo", "DidSeamlesslyLogin", "ErrorMessage", "Success",
                    "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
                    "TokenRedirectUrl")

    private val alarmRecapInfoAdapter: JsonAdapter<AlarmRecapInfo> =
            moshi.adapter(AlarmRecapInfo::class.java, emptySet(), "alarmRecapInfo")

    /**
     * Looked up with the primitive boolean class, so it carries a non-null Boolean. The last
     * argument names the property for Moshi's error reporting.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, and unlike the primitive-typed adapters it
     * accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation instead of the plain boolean one. Success is read and written only
     * through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
                    "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    /**
     * Capacity 47 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 25 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("GetAlarmRecapInfoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAlarmRecapInfoResponse {
        // Null here means the key has not been seen. For nullable fields, a separate ...Set flag
        // tells an explicit JSON null apart from a missing key.
        var alarmRecapInfo: AlarmRecapInfo? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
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
            when (reader.selectName(options)) {
                // A JSON null for a non-nullable field stops parsing with an error that names both
                // the property and its JSON key.
                0 -> alarmRecapInfo = alarmRecapInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("alarmRecapInfo", "AlarmRecapInfo", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 ->
                        tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only alarmRecapInfo goes through the constructor, so a body without the AlarmRecapInfo
        // key throws here even if every other key was present.
        val result = GetAlarmRecapInfoResponse(
                alarmRecapInfo = alarmRecapInfo ?: throw Util.missingProperty("alarmRecapInfo",
                        "AlarmRecapInfo", reader)
        )
        // The elvis keeps the constructed object's value when the key was absent: with no
        // DidSeamlesslyLogin key, didSeamlesslyLogin stays whatever the object already held.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Uses the flag rather than a null check: {"ErrorMessage": null} sets errorMessage to
        // null, while omitting the key leaves the default untouched.
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            // The JSON key TokenRedirectUrl lands in the urlToken property.
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetAlarmRecapInfoResponse?) {
        if (value == null) {
            // Rejects a null response; callers that need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmRecapInfo")
        alarmRecapInfoAdapter.toJson(writer, value.alarmRecapInfo)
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
