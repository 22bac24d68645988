/*
 * Converts the continuous cameras response between JSON and NotCachedGetContinuousCamerasResponse
 * with Moshi. Adapters are resolved once from the Moshi instance at construction and are shared by
 * both directions. fromJson reads keys by their index in options and requires only Cameras, which
 * becomes the constructor's list. It then applies the seven remaining values to the new object.
 * toJson writes the same eight keys back in the same order.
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

/**
 * [JsonAdapter] for [NotCachedGetContinuousCamerasResponse].
 */
class NotCachedGetContinuousCamerasResponseJsonAdapter(moshi : Moshi) : JsonAdapter<NotCachedGetContinuousCamerasResponse>() {
    /**
     * The parameterized List type makes Moshi return a list adapter that decodes each element with
     * ContinuousCameraDataModel's own adapter; the last argument of each lookup only names the
     * property in lookup errors.
     */
    private val listOfContinuousCameraDataModelAdapter = moshi.adapter<List<ContinuousCameraDataModel>>(Types.newParameterizedType(List::class.java, ContinuousCameraDataModel::class.java), emptySet(), "cameraList")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * Success uses the adapter Moshi registers for Boolean under the ForceStringToBoolean
     * qualifier, separate from the unqualified booleanAdapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Reads one JSON object and builds the response. Unknown keys are skipped, a missing Cameras
     * key or a null in a non-null field throws, and a repeated key keeps its last value.
     */
    override fun fromJson(reader : JsonReader) : NotCachedGetContinuousCamerasResponse {
        var cameraList : List<ContinuousCameraDataModel>? = null
        var didSeamlesslyLogin : Boolean? = null
        var errorMessage : String? = null
        var isSuccess : Boolean? = null
        var seamlessLoginData : SeamlessLoginData? = null
        var selectedCustomerPermissions : CustomerPermissionItem? = null
        var tokenStatus : Int? = null
        var urlToken : String? = null

        // These flags record which nullable keys were present. A key sent as null therefore
        // overwrites the field with null, while a missing key leaves the constructor's value
        // alone.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            // The numbers returned by selectName are positions in options, with -1 meaning no
            // match; the branches below rely on that exact order.
            when (reader.selectName(options)) {
                // An explicit "Cameras":null is rejected here by Util.unexpectedNull; an empty
                // array is accepted and yields an empty list.
                0 -> cameraList = listOfContinuousCameraDataModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraList", "Cameras", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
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
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would stay
                    // positioned on it for the next loop pass.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Cameras is the only key the constructor needs. If it never appeared,
        // Util.missingProperty throws after the whole object has been consumed.
        val result = NotCachedGetContinuousCamerasResponse(
                cameraList = cameraList ?: throw Util.missingProperty("cameraList", "Cameras", reader)
        )

        // When a non-null key is absent, the field keeps its current value. With no
        // DidSeamlesslyLogin key, for example, the value set by the base class stays in place.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Writing a null response is refused with the NullPointerException below; wrap the adapter in
     * nullSafe() to allow it.
     */
    override fun toJson(writer : JsonWriter, value_ : NotCachedGetContinuousCamerasResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All eight keys are written on every call, using the same JSON names that options reads,
        // so the output parses back. This includes Success for isSuccess and TokenRedirectUrl for
        // urlToken.
        writer.name("Cameras")
        listOfContinuousCameraDataModelAdapter.toJson(writer, value_.cameraList)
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
        // The same nullableStringAdapter writes both ErrorMessage and TokenRedirectUrl; dropping
        // or emitting nulls is left to the writer's settings.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }

    /**
     * The position of each name is the branch number in fromJson, so this list and the when
     * branches must change together.
     */
    private val options : JsonReader.Options = JsonReader.Options.of(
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
     * 59 is the exact length of the string built: 21 characters for "GeneratedJsonAdapter(", 37
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString() = buildString(59) {
        append("GeneratedJsonAdapter(").append("NotCachedGetContinuousCamerasResponse").append(')')
    }
}
