/*
 * Converts GetAuthorizedDeviceModelsResponse to and from JSON through Moshi's streaming reader and
 * writer. Reading walks the object once, matching each key against a fixed option table, parsing
 * its value with a per-type adapter field and holding it in a local. Only after the object closes
 * is the response built from the Models list, and then the BaseResponse fields are assigned on top
 * of it. Writing emits all eight keys in one fixed order. The adapters are fetched from the Moshi
 * instance once, when this adapter is constructed, and every call reuses them.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAuthorizedDeviceModelsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetAuthorizedDeviceModelsResponse>() {
    /**
     * Key order here is the contract with fromJson: selectName returns the position of a matched
     * key (Models is 0, TokenRedirectUrl is 7) or -1, so reordering these strings means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Models", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")
    /**
     * Built for List<DeviceModel>; the last argument of each moshi.adapter call only names the
     * property in Moshi's error messages.
     */
    private val listOfDeviceModelAdapter: JsonAdapter<List<DeviceModel>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, DeviceModel::class.java), emptySet(), "deviceModelList")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")
    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi supplies whichever adapter is
     * registered for it; Success may therefore be read differently from DidSeamlesslyLogin,
     * although both are booleans.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetAuthorizedDeviceModelsResponse)"
    }

    /**
     * Reads one JSON object and throws if Models is absent, or if Models, DidSeamlesslyLogin,
     * Success or TokenStatus is an explicit null.
     */
    override fun fromJson(reader: JsonReader): GetAuthorizedDeviceModelsResponse {
        var deviceModelList: List<DeviceModel>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // For nullable fields a null local can't tell a key sent as null from a missing key, so
        // these flags record presence; only a sent key should overwrite the inherited value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceModelList = listOfDeviceModelAdapter.fromJson(reader)
                    if (deviceModelList == null) {
                        throw Util.unexpectedNull("deviceModelList", "Models", reader)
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
                    errorMessageSet = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields from the
                    // server don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Models is the only constructor argument; if the key never appeared, this throws after
        // the whole object has been consumed.
        val result = GetAuthorizedDeviceModelsResponse(
                deviceModelList = deviceModelList ?: throw Util.missingProperty("deviceModelList", "Models", reader)
        )
        // Inherited properties are only overwritten when present in the JSON
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Example: {"Models":[],"ErrorMessage":null} sets errorMessageSet, so errorMessage becomes
        // null even if BaseResponse had given it another value.
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        // Required fields need no flag: a null explicit value already threw above, so null here
        // can only mean the key was absent, and the constructed value is kept.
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
     * Writes from the object's current values in a fixed order, not from which keys the original
     * input held; a null response is rejected, so nullable callers need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: GetAuthorizedDeviceModelsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Models")
        listOfDeviceModelAdapter.toJson(writer, value.deviceModelList)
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
        // The urlToken property goes out under TokenRedirectUrl, the same key fromJson reads it
        // from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
