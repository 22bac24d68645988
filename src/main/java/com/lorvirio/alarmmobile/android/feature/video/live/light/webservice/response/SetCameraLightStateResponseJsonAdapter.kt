/*
 * Converts SetCameraLightStateResponse to and from JSON using only the seven BaseResponse fields,
 * since the class declares none of its own. fromJson reads matching keys into locals and creates
 * the object with its no-argument constructor. It then copies over only what the JSON actually
 * supplied, so absent keys keep the object's defaults. toJson writes the same seven keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Transforms [SetCameraLightStateResponse] to and from its JSON representation.
 * @see SetCameraLightStateResponse
 */
class SetCameraLightStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetCameraLightStateResponse>() {
    /**
     * Builds the adapter's debug name, GeneratedJsonAdapter(SetCameraLightStateResponse); 49 is
     * only the starting capacity.
     */
    public override fun toString(): String =
            StringBuilder(49).append("GeneratedJsonAdapter(").append("SetCameraLightStateResponse").append(')')
                    .toString()

    /**
     * Indexes follow this order and the when branches in fromJson depend on it, so reordering or
     * inserting keys requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Used only for DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success uses the adapter registered for booleans qualified with ForceStringToBoolean, on
     * both read and write.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "tokenStatus")

    /**
     * Reads one JSON object in which no key is required; a null in DidSeamlesslyLogin, Success or
     * TokenStatus throws via Util.unexpectedNull, and unknown keys are skipped.
     */
    public override fun fromJson(reader: JsonReader): SetCameraLightStateResponse {
        // Null after the loop means the key was absent, which leaves the object's default in
        // place.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate an explicit null from an absent key for the nullable fields.
        var errorMessagePropertyPresent = false
        var seamlessLoginDataPropertyPresent = false
        var selectedCustomerPermissionsPropertyPresent = false
        var urlTokenPropertyPresent = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessagePropertyPresent = true
                }
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataPropertyPresent = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsPropertyPresent = true
                }
                5 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenPropertyPresent = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader positioned at the
                    // next key, even after a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction needs no JSON data, so every value is set afterwards. For an object holding
        // only Success true, just isSuccess changes and every other field keeps what the
        // constructor set.
        val result = SetCameraLightStateResponse()

        // Keeps the object's value unless DidSeamlesslyLogin was read.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin

        // Assigned only when present, so an explicit null clears the message and an absent key
        // leaves it alone.
        if (errorMessagePropertyPresent) {
            result.errorMessage = errorMessage
        }

        result.isSuccess = isSuccess ?: result.isSuccess

        if (seamlessLoginDataPropertyPresent) {
            result.seamlessLoginData = seamlessLoginData
        }

        if (selectedCustomerPermissionsPropertyPresent) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }

        // Keeps the object's value unless TokenStatus was read.
        result.tokenStatus = tokenStatus ?: result.tokenStatus

        // The TokenRedirectUrl key is stored in urlToken.
        if (urlTokenPropertyPresent) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Throws on a null value instead of writing JSON null; wrap the adapter with nullSafe() to
     * allow it.
     */
    public override fun toJson(writer: JsonWriter, value_: SetCameraLightStateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all seven keys on every call; nulls go to their adapters, and the writer's
        // null-serialization setting decides whether those keys appear.
        writer.beginObject()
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
