/*
 * Reads and writes VerifyNoonlightAlarmPinResponse as JSON through Moshi, covering the seven keys
 * whose properties come from SafetyButtonResponse. Delegate adapters are looked up once in the
 * constructor and reused on every call. fromJson builds the object with its no-argument
 * constructor and copies over only the keys that appeared, so missing keys keep their defaults.
 * toJson always writes all seven keys in a fixed order. There is no noonlightAlarm key here,
 * unlike the location-update adapter, so every index is one lower.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi generated JSON adapter.
 */
class VerifyNoonlightAlarmPinResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<VerifyNoonlightAlarmPinResponse>() {
    /**
     * This order fixes the indexes that the when in fromJson matches on, and inserting a key in
     * the middle would send values to the wrong delegate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * ErrorMessage and TokenRedirectUrl share this delegate, and a JSON null decodes to Kotlin
     * null without error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Because of the ForceStringToBoolean qualifier, Moshi supplies the adapter registered for
     * that annotation for Success, while DidSeamlesslyLogin uses the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
                    setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tokenStatus")

    /**
     * Capacity 53 equals the built length: 21 prefix characters, 31 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("VerifyNoonlightAlarmPinResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VerifyNoonlightAlarmPinResponse {
        reader.beginObject()
        // Non-null properties are held in nullable locals so that null can mean absent. Nullable
        // properties also carry a ...Set flag to tell an explicit JSON null from a missing key.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for DidSeamlesslyLogin stops parsing with JsonDataException instead
                // of falling back to the default.
                0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                6 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the entire value, nested content included, so unknown keys from the
                    // server do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The object is created first and then updated, so each default the constructor sets
        // survives unless the JSON supplied a replacement.
        return VerifyNoonlightAlarmPinResponse().apply {
            // For example, with no DidSeamlesslyLogin key the local stays null and the elvis
            // reassigns the current default.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // {"ErrorMessage":null} clears errorMessage to null, but an absent key leaves it as
            // constructed.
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
            // A present TokenStatus can never be null here, since fromJson already threw in that
            // case, so null only means the key was absent.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // TokenRedirectUrl is stored in urlToken, the same property toJson reads for that
                // key.
                urlToken = tokenRedirectUrl
            }
        }
    }

    /**
     * Emits all seven keys every time, in the same order as the options list.
     */
    override fun toJson(writer: JsonWriter, value: VerifyNoonlightAlarmPinResponse?) {
        // Refuses a null top-level value; wrap with nullSafe() to allow one.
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
        writer.name("TokenRedirectUrl")
        // A null urlToken either writes null or drops the key, depending on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
