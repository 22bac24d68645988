/*
 * Converts RegisterGeoDeviceResponse to and from a JSON object with Moshi, covering its own two
 * keys and seven inherited BaseResponse keys. fromJson gathers each recognised value into a local
 * variable. It then builds a fresh instance and copies over only values whose keys appeared, so
 * absent keys keep the class initializer defaults. Non-null properties throw on an explicit JSON
 * null. Nullable ones keep a separate flag, so an explicit null can still overwrite a default.
 * toJson writes every property under its JSON key, in the same order as the read options.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegisterGeoDeviceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterGeoDeviceResponse>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are keyed by
     * those positions. Adding or reordering names therefore needs matching branch changes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("GeoFencePassword",
        "GeoFenceId", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "geoDevicePassword")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "geoFenceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    /**
     * One adapter is shared by ErrorMessage and TokenRedirectUrl in both directions. The
     * errorMessage label does not tie it to that field alone.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Requesting the adapter with the ForceStringToBoolean qualifier makes Moshi use the adapter
     * registered for that annotation for Success, not the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.setOf(
            ForceStringToBoolean()
        ), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> =
                moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(${"RegisterGeoDeviceResponse"})"

    override fun fromJson(reader: JsonReader): RegisterGeoDeviceResponse {
        // A null local means the key has not been seen yet, because each non-null property rejects
        // explicit nulls before assignment.
        var geoDevicePassword: String? = null
        var geoFenceId: Long? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // These flags tell an absent key apart from an explicit null for nullable properties,
        // which a null local alone cannot show.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"GeoFenceId":42,"Extra":1} selects index 1 for GeoFenceId and -1 for
            // Extra. If a key repeats, its later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    geoDevicePassword = stringAdapter.fromJson(reader)
                    if (geoDevicePassword == null) {
                        // unexpectedNull builds an exception carrying the reader's path, so one
                        // explicit null here aborts parsing of the whole object.
                        throw Util.unexpectedNull("geoDevicePassword",
                        "GeoFencePassword", reader)
                    }
                }
                1 -> {
                    geoFenceId = longAdapter.fromJson(reader)
                    if (geoFenceId == null) {
                        throw Util.unexpectedNull("geoFenceId", "GeoFenceId", reader)
                    }
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                    }
                }
                3 -> {
                    // An explicit null is accepted here and still marks the key as seen.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    // The value may arrive in whatever form the ForceStringToBoolean adapter
                    // accepts, but it must not end up null.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                8 -> {
                    // TokenRedirectUrl lands in the urlToken property, so the JSON key and the
                    // Kotlin name differ.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value under the reader, and the next
                    // selectName would fail on it.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults, so the result's current values serve
        // as fallbacks for missing keys.
        val result = RegisterGeoDeviceResponse()
        // Example: without GeoFencePassword the password stays "". With "GeoFenceId":42 the id
        // becomes 42 instead of -1.
        result.geoDevicePassword = geoDevicePassword ?: result.geoDevicePassword
        result.geoFenceId = geoFenceId ?: result.geoFenceId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // The flag is checked instead of a null test, so an explicit null ErrorMessage still
        // replaces the default.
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
        // A missing TokenStatus keeps whatever value the inherited initializer gives.
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: RegisterGeoDeviceResponse?) {
        // Only a non-null instance can be written. Null output needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GeoFencePassword")
        stringAdapter.toJson(writer, value_.geoDevicePassword)
        writer.name("GeoFenceId")
        longAdapter.toJson(writer, value_.geoFenceId)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        // Nullable values are handed to the writer as they are. Its serializeNulls setting decides
        // whether a null key appears in the output.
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
