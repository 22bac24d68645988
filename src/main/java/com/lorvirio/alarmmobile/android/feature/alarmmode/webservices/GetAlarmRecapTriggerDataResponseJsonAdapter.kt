/*
 * Reads and writes a GetAlarmRecapTriggerDataResponse as JSON through Moshi, using delegate
 * adapters built once at construction. fromJson walks the object, dispatching each key by its
 * position in options and skipping unknown keys. It then builds the response from the required
 * AlarmRecapTriggerInfo value and overlays only the optional fields that actually appeared. toJson
 * emits the same eight keys in a fixed order, with TokenRedirectUrl carrying the urlToken
 * property.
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

class GetAlarmRecapTriggerDataResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetAlarmRecapTriggerDataResponse>() {
    /**
     * Positions here drive the when in fromJson: "AlarmRecapTriggerInfo" is 0 and
     * "TokenRedirectUrl" is 7, so any change to this list must be mirrored in the branch numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("AlarmRecapTriggerInfo", "DidSeamlesslyLogin", "ErrorMessage", "Success",
                    "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
                    "TokenRedirectUrl")

    private val alarmRecapTriggerInfoAdapter: JsonAdapter<AlarmRecapTriggerInfo> =
            moshi.adapter(AlarmRecapTriggerInfo::class.java, emptySet(), "alarmRecapTriggerInfo")

    /**
     * The primitive boolean type means this adapter never produces null for DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * One instance serves both ErrorMessage and TokenRedirectUrl. It passes JSON null through as a
     * Kotlin null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier selects the adapter registered for that annotation, so
     * Success is read and written differently from DidSeamlesslyLogin.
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
     * 54 matches the built string: "GeneratedJsonAdapter(" is 21 characters, the 32-character type
     * name follows, then one ")".
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetAlarmRecapTriggerDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAlarmRecapTriggerDataResponse {
        // All locals start null. Each nullable field has a companion Set flag, because null alone
        // cannot distinguish a missing key from an explicit JSON null.
        var alarmRecapTriggerInfo: AlarmRecapTriggerInfo? = null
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
                // An explicit null for the required trigger info fails immediately, before the
                // rest of the object is read.
                0 -> alarmRecapTriggerInfo = alarmRecapTriggerInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("alarmRecapTriggerInfo",
                            "AlarmRecapTriggerInfo", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // TokenStatus must be a JSON number, and a null value is reported as an error
                // rather than treated as absent.
                6 ->
                        tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)
                7 -> {
                    // The JSON key "TokenRedirectUrl" is stored as urlToken.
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
        // A body that never contained AlarmRecapTriggerInfo throws a missing-property error here.
        // The other seven keys are optional.
        val result = GetAlarmRecapTriggerDataResponse(
                alarmRecapTriggerInfo = alarmRecapTriggerInfo ?: throw Util.missingProperty(
                        "alarmRecapTriggerInfo", "AlarmRecapTriggerInfo", reader)
        )
        // The fallback to result.didSeamlesslyLogin keeps the default set by the constructed
        // object whenever the key was absent.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        // With "SeamlessLoginData": null in the body, the flag is true and the field is cleared to
        // null. With the key missing, the default remains.
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap with nullSafe() for nullable
     * output.
     */
    override fun toJson(writer: JsonWriter, value: GetAlarmRecapTriggerDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and nullable values are passed to their
        // adapters even when null.
        writer.beginObject()
        writer.name("AlarmRecapTriggerInfo")
        alarmRecapTriggerInfoAdapter.toJson(writer, value.alarmRecapTriggerInfo)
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
