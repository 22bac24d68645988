/*
 * Converts GetContinuousCamerasResponse to and from JSON with Moshi, using sub-adapters built once
 * from the supplied Moshi instance. fromJson matches each key against the options table and stores
 * the value in a local variable. It then builds the response from the camera list alone and copies
 * the other values onto it afterwards, so a field whose key is absent keeps the response's own
 * default. toJson writes all eight keys in a fixed order, with TokenRedirectUrl taken from
 * urlToken.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetContinuousCamerasResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetContinuousCamerasResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches 0 to 7
     * in fromJson must follow this order if a name is added or moved.
     */
    private val options = JsonReader.Options.of(
        "Cameras",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Requested as a parameterized MutableList of ContinuousCameraDataModel, and stored as a
     * read-only List; "cameraList" is the property name this adapter is tied to.
     */
    private val listOfContinuousCameraDataModelAdapter = moshi.adapter<List<ContinuousCameraDataModel>>(
        Types.newParameterizedType(
            MutableList::class.java,
            ContinuousCameraDataModel::class.java
        ),
        emptySet(),
        "cameraList"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Requests the Boolean adapter registered for the ForceStringToBoolean qualifier, so Success
     * is decoded and encoded differently from DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBoolean()),
        "isSuccess"
    )
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetContinuousCamerasResponse)"
    }

    override fun fromJson(reader: JsonReader): GetContinuousCamerasResponse {
        var cameraList: List<ContinuousCameraDataModel>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags separate a key that is absent from a key that is sent as null. For example,
        // {"Cameras":[],"ErrorMessage":null} sets errorMessage to null, while leaving out
        // ErrorMessage keeps the constructor's default.
        var errorMessageSet = false // explicit since its nullable
        var seamlessLoginDataSet = false // explicit since its nullable
        var seamlessCustomerPermissionsSet = false // explicit since its nullable
        var urlTokenSet = false // explicit since its nullable

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for Cameras fails here with unexpectedNull, while a missing
                    // Cameras key fails later with missingProperty.
                    cameraList = listOfContinuousCameraDataModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cameraList", "Cameras", reader)
                }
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
                    seamlessCustomerPermissionsSet = true
                }
                // A JSON null for TokenStatus is rejected, but a missing key leaves tokenStatus
                // null, so the default is kept.
                6 -> tokenStatus = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    // TokenRedirectUrl reuses the same nullable String adapter as ErrorMessage and
                    // is stored under the name urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()

        // Cameras is the only key whose absence fails parsing, because it is the only value the
        // constructor needs.
        cameraList ?: throw Util.missingProperty("cameraList", "Cameras", reader)

        // For the non-null fields, the `?:` falls back to the field's current value, so missing
        // keys keep the constructor's defaults. The nullable fields are overwritten only when
        // their flag shows the key was read.
        return GetContinuousCamerasResponse(cameraList).apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (seamlessCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: GetContinuousCamerasResponse?) {
        // This adapter does not accept null itself; a caller that needs null must wrap it with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written even when its value is null, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("Cameras")
        listOfContinuousCameraDataModelAdapter.toJson(writer, value.cameraList)

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)

        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(
            writer,
            value.seamlessLoginData
        )

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(
            writer,
            value.selectedCustomerPermissions
        )

        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)

        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)

        writer.endObject()
    }
}
