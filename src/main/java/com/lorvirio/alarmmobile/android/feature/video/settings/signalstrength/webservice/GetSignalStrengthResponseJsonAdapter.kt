/*
 * Reads and writes the JSON object for a signal-strength response with Moshi, mapping nine
 * capitalized JSON keys to properties of GetSignalStrengthResponse. fromJson matches each key
 * against a fixed options table and decodes the value with a per-type delegate adapter. It then
 * builds the object from the two constructor fields and copies the rest onto it afterwards.
 * Properties absent from the JSON keep whatever defaults the new object already has, while an
 * explicit JSON null is kept for nullable properties. toJson writes all nine keys back in the same
 * order as the table.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [GetSignalStrengthResponse].
 */
class GetSignalStrengthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSignalStrengthResponse>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so inserting or
     * reordering one shifts every case in the when below; for example "TokenStatus" is index 7.
     */
    private val options = JsonReader.Options.of(
        "SignalStrength",
        "LastUpdateUTCTimestamp",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Shared Int delegate that also decodes and encodes TokenStatus.
     */
    private val signalStrengthAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "signalStrength")

    private val lastUpdateUtcTimestampAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "lastUpdateUtcTimestamp")

    private val didSeamlesslyLoginAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; the last argument is only the property name
     * Moshi uses when reporting an error.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that qualifier, not the plain Boolean one, for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData?>(
        SeamlessLoginData::class.java,
        emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
        "selectedCustomerPermissions")

    /**
     * 47 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("GetSignalStrengthResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): GetSignalStrengthResponse {
        // Each value starts as null so the end of parsing can tell a key that never appeared from
        // a decoded value; for nullable properties the matching IsSet flag does this job, because
        // null is also a legal decoded value.
        var signalStrength: Int? = null
        var lastUpdateUtcTimestamp: Long? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageIsSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataIsSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsIsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a key not in
            // the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    signalStrength = signalStrengthAdapter.fromJson(reader)
                    // A JSON null for a non-null property fails here with an error naming both the
                    // property and the JSON key.
                    if (signalStrength == null) {
                        throw Util.unexpectedNull("signalStrength", "SignalStrength", reader)
                    }
                }
                1 -> {
                    lastUpdateUtcTimestamp = lastUpdateUtcTimestampAdapter.fromJson(reader)
                    if (lastUpdateUtcTimestamp == null) {
                        throw Util.unexpectedNull("lastUpdateUtcTimestamp", "LastUpdateUTCTimestamp",
                            reader)
                    }
                }
                2 -> {
                    didSeamlesslyLogin = didSeamlesslyLoginAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                3 -> {
                    // No null check: an explicit null is accepted and the flag records that the
                    // key appeared, so the null later overwrites any default.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataIsSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }
                7 -> {
                    // TokenStatus is an Int, so it reuses the signal-strength Int delegate.
                    tokenStatus = signalStrengthAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                8 -> {
                    // The TokenRedirectUrl key is stored in the urlToken property.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenIsSet = true
                }
            }
        }
        reader.endObject()
        // SignalStrength and LastUpdateUTCTimestamp go through the constructor and must both be
        // present, else missingProperty is thrown; e.g.
        // {"SignalStrength":3,"LastUpdateUTCTimestamp":100} builds the object with 3 and 100 and
        // leaves every other property at its default.
        return GetSignalStrengthResponse(
            signalStrength = signalStrength ?: throw Util.missingProperty(
                "signalStrength", "SignalStrength", reader),
            lastUpdateUtcTimestamp = lastUpdateUtcTimestamp ?: throw Util.missingProperty(
                "lastUpdateUtcTimestamp", "LastUpdateUTCTimestamp", reader)
        ).also {
            // When the key was absent, the elvis falls back to the property's current value, so
            // the object's own default survives.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Assigning only when the key appeared lets {"ErrorMessage":null} clear the message
            // while an absent key leaves it alone.
            if (errorMessageIsSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataIsSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsIsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenIsSet) {
                it.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSignalStrengthResponse?) {
        // Null values are rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written on each call, in options order, and nullable properties are passed
        // to their delegates even when null.
        writer.name("SignalStrength")
        signalStrengthAdapter.toJson(writer, value_.signalStrength)
        writer.name("LastUpdateUTCTimestamp")
        lastUpdateUtcTimestampAdapter.toJson(writer, value_.lastUpdateUtcTimestamp)
        writer.name("DidSeamlesslyLogin")
        didSeamlesslyLoginAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        signalStrengthAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
