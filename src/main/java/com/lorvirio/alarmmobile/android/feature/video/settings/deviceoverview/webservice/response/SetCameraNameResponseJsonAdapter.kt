/*
 * Converts between JSON and SetCameraNameResponse with Moshi, covering only the eight
 * camera-response keys. fromJson collects the values into locals, creates the response with its
 * no-argument constructor, and then assigns each value through setters. toJson writes the same
 * eight keys back in a fixed order. Because no value is a constructor parameter, no constructor
 * cache is needed here.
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

/**
 * JSON adapter for [SetCameraNameResponse]
 */
class SetCameraNameResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetCameraNameResponse>() {

    /**
     * selectName returns the index of a matched key in this list, so this order must match the
     * numbered branches in fromJson; keys are matched exactly, including the lower-case
     * cameraRequestStatus.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cameraRequestStatus", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )

    /**
     * Resolved once per adapter instance; the Success adapter is looked up with the
     * ForceStringToBoolean qualifier, so Moshi supplies the adapter registered for that
     * annotation.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "cameraRequestStatus")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Non-null fields use nullable locals so that absence can be detected, while nullable fields
     * use the set flags below, letting an explicit null overwrite the default but an absent key
     * leave it alone.
     */
    override fun fromJson(reader: JsonReader): SetCameraNameResponse {
        var cameraRequestStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this non-null field throws the exception from
                    // Util.unexpectedNull, naming the property and its JSON key.
                    cameraRequestStatus =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cameraRequestStatus", "cameraRequestStatus", reader
                        )
                }
                1 -> {
                    didSeamlesslyLogin =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                        )
                }
                2 -> { errorMessage = nullableStringAdapter.fromJson(reader); errorMessageSet = true }
                3 -> {
                    isSuccess =
                        booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSuccess", "Success", reader
                        )
                }
                4 -> { seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader); seamlessLoginDataSet = true }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = true
                }
                6 -> {
                    tokenStatus =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader
                        )
                }
                7 -> { urlToken = nullableStringAdapter.fromJson(reader); urlTokenSet = true }
                -1 -> {
                    // Unrecognized keys are skipped, name then value, so additional payload fields
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // SetCameraNameResponse has no constructor parameters, so the JSON values are applied through the setters.
        return SetCameraNameResponse().also { response ->
            response.cameraRequestStatus = cameraRequestStatus ?: response.cameraRequestStatus
            // The elvis keeps the new object's default when a key was absent; with no TokenStatus
            // key, for example, tokenStatus stays whatever SetCameraNameResponse() set.
            response.didSeamlesslyLogin = didSeamlesslyLogin ?: response.didSeamlesslyLogin
            // Applied only when the key appeared, so "ErrorMessage": null clears the field but a
            // missing key does not.
            if (errorMessageSet) response.errorMessage = errorMessage
            response.isSuccess = isSuccess ?: response.isSuccess
            if (seamlessLoginDataSet) response.seamlessLoginData = seamlessLoginData
            if (selectedPermissionsSet) response.selectedCustomerPermissions = selectedCustomerPermissions
            response.tokenStatus = tokenStatus ?: response.tokenStatus
            if (urlTokenSet) response.urlToken = urlToken
        }
    }

    /**
     * A null value throws here; callers must wrap the adapter with nullSafe() to write null.
     */
    override fun toJson(writer: JsonWriter, value: SetCameraNameResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
     * The capacity 43 is the exact result length: 21 characters of prefix, 21 of type name and the
     * closing parenthesis.
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("SetCameraNameResponse").append(')') }
}
