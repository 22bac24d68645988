/*
 * Moshi adapter that reads and writes GetNewPhoneDeviceNameResponse, covering its own DeviceName
 * plus the seven fields it inherits from BaseResponse. Per-type delegate adapters are built once
 * from the supplied Moshi and reused by fromJson and toJson. fromJson collects values into locals
 * while scanning the object and builds the response from DeviceName alone. It then copies over
 * only the inherited fields that appeared in the input, so the rest keep their BaseResponse
 * defaults. toJson writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNewPhoneDeviceNameResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNewPhoneDeviceNameResponse>() {
    /**
     * selectName returns a position in this list, so this order must match the when branches in
     * fromJson; the TokenRedirectUrl key is read into the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceName",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by the DeviceName, ErrorMessage and TokenRedirectUrl values.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "deviceName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Success is read through whatever adapter Moshi has registered for the ForceStringToBoolean
     * qualifier, unlike DidSeamlesslyLogin, which uses the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, setOf<Annotation>(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetNewPhoneDeviceNameResponse>? = null

    override fun fromJson(reader: JsonReader): GetNewPhoneDeviceNameResponse {
        var deviceName: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // For the nullable fields, the Set flags separate an explicit JSON null from an absent
        // key, since a null value alone cannot tell them apart.
        var deviceNameSet = false
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceName = nullableStringAdapter.fromJson(reader)
                    deviceNameSet = true
                }
                // A JSON null here throws via Util.unexpectedNull because the property type is
                // non-null; the same holds for Success and TokenStatus.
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
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        val result: GetNewPhoneDeviceNameResponse
        // With DeviceName present, the normal constructor is used. Otherwise the synthetic
        // constructor gets a default mask of -1 so Kotlin applies the parameter's default, giving
        // deviceName null; the trailing null fills the marker parameter.
        if (deviceNameSet) {
            result = GetNewPhoneDeviceNameResponse(deviceName)
        } else {
            val constructor = this.constructorRef ?:
                GetNewPhoneDeviceNameResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = constructor.newInstance(deviceName, -1, null)
        }
        // Inherited properties are assigned only when their key appeared, so for
        // {"DeviceName":"Car"} isSuccess, errorMessage and the rest keep whatever BaseResponse
        // sets by default.
        if (didSeamlesslyLogin != null) {
            result.didSeamlesslyLogin = didSeamlesslyLogin
        }
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        if (isSuccess != null) {
            result.isSuccess = isSuccess
        }
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        if (tokenStatus != null) {
            result.tokenStatus = tokenStatus
        }
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * A null value throws rather than writing JSON null, so wrap the adapter with nullSafe() for
     * nullable use. Nullable properties are still handed to their adapters when they are null.
     */
    override fun toJson(writer: JsonWriter, value_: GetNewPhoneDeviceNameResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceName")
        nullableStringAdapter.toJson(writer, value_.deviceName)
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

    override fun toString(): String {
        // The 51 is only the builder's starting capacity.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("GetNewPhoneDeviceNameResponse")
            append(')')
        }
    }
}
