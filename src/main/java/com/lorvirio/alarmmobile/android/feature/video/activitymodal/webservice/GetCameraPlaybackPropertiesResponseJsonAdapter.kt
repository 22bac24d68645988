/*
 * Converts GetCameraPlaybackPropertiesResponse to and from JSON with Moshi. The constructor
 * creates the per-field adapters once from the shared Moshi instance. fromJson reads the object in
 * one pass and matches each key to its index in the options table. It then builds the response
 * with the required playback properties and copies the BaseResponse status fields onto it. toJson
 * writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.CameraPlaybackPropertiesDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GetCameraPlaybackPropertiesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetCameraPlaybackPropertiesResponse>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match; for example, "Success" is index 3. If this list is reordered
     * without changing the branches, values go to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CameraPlaybackProperties",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val cameraPlaybackPropertiesDataModelAdapter:
            JsonAdapter<CameraPlaybackPropertiesDataModel> =
            moshi.adapter(CameraPlaybackPropertiesDataModel::class.java, emptySet(),
                    "cameraPlaybackProperties")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Has the same Boolean type as booleanAdapter, but the ForceStringToBoolean qualifier makes
     * Moshi resolve a different adapter, used only for "Success".
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
                    setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    /**
     * The capacity of 57 is exactly the length of
     * "GeneratedJsonAdapter(GetCameraPlaybackPropertiesResponse)": 21 for the prefix, 35 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("GetCameraPlaybackPropertiesResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): GetCameraPlaybackPropertiesResponse {
        reader.beginObject()
        var cameraPlaybackProperties: CameraPlaybackPropertiesDataModel? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // These flags record that a nullable key appeared at all. An explicit JSON null therefore
        // overwrites the BaseResponse value, while an absent key leaves that value untouched.
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var tokenRedirectUrl_set = false
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    cameraPlaybackProperties = cameraPlaybackPropertiesDataModelAdapter.fromJson(
                            reader)
                    // Non-null fields reject an explicit JSON null at once. unexpectedNull names
                    // both the Kotlin property and the JSON key.
                    if (cameraPlaybackProperties == null) {
                        throw Util.unexpectedNull("cameraPlaybackProperties",
                                "CameraPlaybackProperties", reader)
                    }
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(
                            reader)
                    selectedCustomerPermissions_set = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrl_set = true
                }

                -1 -> {
                    // Unknown keys are dropped by skipping both name and value, so {"Extra":1} is
                    // ignored and reading continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is the only key that must be present. For example, a body of just {"Success":true}
        // fails here with missingProperty, while other absent keys keep their defaults.
        if (cameraPlaybackProperties == null) {
            throw Util.missingProperty("cameraPlaybackProperties", "CameraPlaybackProperties",
                    reader)
        }
        // The constructor takes only the playback properties. The status fields belong to
        // BaseResponse and are assigned afterwards in apply.
        return GetCameraPlaybackPropertiesResponse(
                cameraPlaybackProperties = cameraPlaybackProperties
        ).apply {
                // For the non-null fields, a null local can only mean the key was absent, because
                // explicit nulls already threw. The elvis operator then keeps the value the object
                // already holds.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                if (errorMessage_set) {
                        this.errorMessage = errorMessage
                }
                this.isSuccess = isSuccess ?: this.isSuccess
                if (seamlessLoginData_set) {
                        this.seamlessLoginData = seamlessLoginData
                }
                if (selectedCustomerPermissions_set) {
                        this.selectedCustomerPermissions = selectedCustomerPermissions
                }
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (tokenRedirectUrl_set) {
                        // The JSON key TokenRedirectUrl is stored in the property urlToken, and
                        // toJson writes it back under the same key.
                        this.urlToken = tokenRedirectUrl
                }
           }
    }

    override fun toJson(writer: JsonWriter, value: GetCameraPlaybackPropertiesResponse?) {
        // A null response is rejected rather than written as JSON null; the message points callers
        // to nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, since the nullable adapters handle
        // null values.
        writer.beginObject()
        writer.name("CameraPlaybackProperties")
        cameraPlaybackPropertiesDataModelAdapter.toJson(writer, value.cameraPlaybackProperties)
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
