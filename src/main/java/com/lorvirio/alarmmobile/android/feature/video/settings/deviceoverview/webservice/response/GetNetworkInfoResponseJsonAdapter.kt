/*
 * Converts between JSON and GetNetworkInfoResponse with Moshi, mapping twelve keys to the network
 * properties and the shared camera-response fields. fromJson reads each key into a local variable.
 * It then builds the object with one of two constructors, depending on whether
 * SupportsSignalStrength was present, and copies the remaining values onto it through setters.
 * toJson writes every key back in a fixed order using the same per-type adapters. The only mutable
 * state is the cached reflective constructor, filled on the first read that lacks
 * SupportsSignalStrength.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [GetNetworkInfoResponse]
 */
class GetNetworkInfoResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetNetworkInfoResponse>() {

    /**
     * selectName returns the position of a matched key in this list, so the order here must match
     * the numbered branches in fromJson; matching is exact, which is why the lower-case
     * cameraRequestStatus sits next to the capitalized keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "NetworkName", "IsWireless", "FrequencyBand", "SupportsSignalStrength",
        "cameraRequestStatus", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )

    /**
     * Each adapter is resolved once from the Moshi instance and reused for every read and write;
     * the nullable ones accept JSON null, while the non-null Boolean and Int adapters are paired
     * with explicit null checks in fromJson.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "networkName")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isWireless")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "supportsSignalStrength")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cameraRequestStatus")
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies whatever adapter is
     * registered for that annotation rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Caches the reflective constructor lookup; two threads reading at once may both perform the
     * lookup, which only repeats the same work, and the volatile write makes the stored reference
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetNetworkInfoResponse>? = null

    override fun fromJson(reader: JsonReader): GetNetworkInfoResponse {
        // networkName, isWireless and frequencyBand go straight into the constructor with no set
        // flag, so a missing key and an explicit null both give null.
        var networkName: String? = null
        var isWireless: Boolean? = null
        var frequencyBand: String? = null
        var supportsSignalStrength: Boolean = false
        var cameraRequestStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate an explicit JSON null from an absent key: "ErrorMessage": null
        // clears errorMessage on the result, while no ErrorMessage key at all leaves the object's
        // own value.
        var supportsSignalStrengthSet = false
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> { networkName = nullableStringAdapter.fromJson(reader) }
                1 -> { isWireless = nullableBooleanAdapter.fromJson(reader) }
                2 -> { frequencyBand = nullableStringAdapter.fromJson(reader) }
                3 -> {
                    // A JSON null here throws the exception built by Util.unexpectedNull, which
                    // names both the property and the JSON key; the same pattern guards every
                    // non-null field below.
                    supportsSignalStrength =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "supportsSignalStrength", "SupportsSignalStrength", reader
                        )
                    supportsSignalStrengthSet = true
                }
                4 -> {
                    cameraRequestStatus =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cameraRequestStatus", "cameraRequestStatus", reader
                        )
                }
                5 -> {
                    didSeamlesslyLogin =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                        )
                }
                6 -> { errorMessage = nullableStringAdapter.fromJson(reader); errorMessageSet = true }
                7 -> {
                    isSuccess =
                        booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSuccess", "Success", reader
                        )
                }
                8 -> { seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader); seamlessLoginDataSet = true }
                9 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = true
                }
                10 -> {
                    tokenStatus =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader
                        )
                }
                11 -> { urlToken = nullableStringAdapter.fromJson(reader); urlTokenSet = true }
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra fields in the payload do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With {"NetworkName":"Home","SupportsSignalStrength":true} the first branch runs; if
        // SupportsSignalStrength is missing, the reflective branch runs instead.
        val response = if (supportsSignalStrengthSet) {
            GetNetworkInfoResponse(
                networkName = networkName,
                isWireless = isWireless,
                frequencyBand = frequencyBand,
                supportsSignalStrength = supportsSignalStrength
            )
        } else {
            // Use the synthetic defaults constructor so supportsSignalStrength keeps its default value
            val localConstructor = constructorRef ?: GetNetworkInfoResponse::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(networkName, isWireless, frequencyBand, supportsSignalStrength, -1, null)
        }

        // The remaining fields are not constructor parameters and are applied through the setters.
        return response.also {
            // A null local means the key was absent, so the elvis keeps the value the object
            // already holds.
            it.cameraRequestStatus = cameraRequestStatus ?: it.cameraRequestStatus
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            if (errorMessageSet) it.errorMessage = errorMessage
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) it.seamlessLoginData = seamlessLoginData
            if (selectedPermissionsSet) it.selectedCustomerPermissions = selectedCustomerPermissions
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) it.urlToken = urlToken
        }
    }

    /**
     * Writes all twelve keys in the same fixed order every time, regardless of which keys the
     * source JSON contained.
     */
    override fun toJson(writer: JsonWriter, value: GetNetworkInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("NetworkName"); nullableStringAdapter.toJson(writer, value.networkName)
        writer.name("IsWireless"); nullableBooleanAdapter.toJson(writer, value.isWireless)
        writer.name("FrequencyBand"); nullableStringAdapter.toJson(writer, value.frequencyBand)
        writer.name("SupportsSignalStrength"); booleanAdapter.toJson(writer, value.supportsSignalStrength)
        writer.name("cameraRequestStatus"); intAdapter.toJson(writer, value.cameraRequestStatus)
        writer.name("DidSeamlesslyLogin"); booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage"); nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success"); booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData"); nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions"); nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus"); intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl"); nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the result: 21 characters of prefix, 22 of type name
     * and the closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(").append("GetNetworkInfoResponse").append(')') }
}
