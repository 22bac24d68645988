/*
 * Converts between JSON objects and UpdateNoonlightAlarmLocationResponse using Moshi. The
 * constructor gets one delegate adapter per property type from the Moshi instance, and fromJson
 * and toJson pass every key through those delegates. fromJson gathers values into locals, then
 * builds the object and copies over only the values that appeared, so absent keys keep the class's
 * defaults. toJson writes all eight keys in a fixed order. The key strings must match what the
 * server sends and the indexes used in fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAlarmResponse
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
class UpdateNoonlightAlarmLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateNoonlightAlarmLocationResponse>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this order. Keys match case-sensitively: "success" would land in the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarm",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument names the property in errors raised while Moshi looks up the adapter; it
     * does not choose which JSON key is read.
     */
    private val safetyButtonAlarmResponseAdapter: JsonAdapter<SafetyButtonAlarmResponse> = moshi.adapter(SafetyButtonAlarmResponse::class.java,
            emptySet(), "noonlightAlarm")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * ErrorMessage and TokenRedirectUrl both use this delegate, and a JSON null comes back as
     * Kotlin null without raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Asking for Boolean with the ForceStringToBoolean qualifier makes Moshi return the adapter
     * registered for that qualifier, not the plain Boolean one. Success may therefore parse
     * differently from DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
                    setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * This is a non-null Int, so a JSON null under TokenStatus is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "tokenStatus")

    /**
     * Capacity 58 is the exact built length: 21 characters of prefix, 36 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("UpdateNoonlightAlarmLocationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateNoonlightAlarmLocationResponse {
        reader.beginObject()
        // Each nullable property gets a ...Set flag. The flag separates an explicit JSON null
        // (flag true, value null) from an absent key (flag false), which must leave the
        // constructor default untouched.
        var noonlightAlarm: SafetyButtonAlarmResponse? = null
        var noonlightAlarmSet = false

        // Non-null properties need no flag, because their delegates never yield null without
        // throwing, so a null local here can only mean the key was absent.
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
                0 -> {
                    // A JSON null here throws JsonDataException naming both the property and the
                    // JSON key, rather than storing null.
                    noonlightAlarm = safetyButtonAlarmResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("noonlightAlarm", "noonlightAlarm",
                                    reader)

                    noonlightAlarmSet = true
                }
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)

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
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)

                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // the reader stays aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // noonlightAlarm is passed through the constructor, and when the key was missing the
        // no-argument constructor keeps the class's own default. The !! cannot fail, because
        // noonlightAlarmSet becomes true only after a non-null value was assigned.
        val result = if (noonlightAlarmSet) {
            UpdateNoonlightAlarmLocationResponse(
                    noonlightAlarm = noonlightAlarm!!
            )
        } else {
            UpdateNoonlightAlarmLocationResponse()
        }
        result.apply {
            // The elvis falls back to the value the constructor just set, so a missing
            // DidSeamlesslyLogin leaves the default in place.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // For example, {"ErrorMessage":null} sets errorMessage to null, while {} leaves it at
            // its default.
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
            // tokenStatus keeps its default when TokenStatus was absent; a present null never gets
            // here because fromJson already threw.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // The TokenRedirectUrl key feeds the urlToken property, and toJson writes it back
                // under the same key.
                urlToken = tokenRedirectUrl
            }
        }
        return result
    }

    /**
     * Writes every property under its key in a fixed order, whether or not fromJson saw it.
     */
    override fun toJson(writer: JsonWriter, value: UpdateNoonlightAlarmLocationResponse?) {
        // Null top-level values are refused here, so callers that need them wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noonlightAlarm")
        safetyButtonAlarmResponseAdapter.toJson(writer, value.noonlightAlarm)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // For a null property, whether the key appears with null or is dropped depends on the
        // writer's serializeNulls setting.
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
