/*
 * Converts the device installation progress response between JSON and
 * GetDeviceInstallationProgressResponse using Moshi. The constructor builds one delegate adapter
 * for each value type. fromJson matches keys by their index in options and keeps each value in a
 * local. It then builds the object from the required devices list and overwrites a default only
 * for keys that were present. toJson writes all eight keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetDeviceInstallationProgressResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDeviceInstallationProgressResponse>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on those positions, so reordering these names changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "InstallingDevices", "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * The last argument gives Moshi the property name to use in its error messages.
     */
    private val listOfInstallingDeviceAdapter: JsonAdapter<List<InstallingDevice>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, InstallingDevice::class.java),
        emptySet(), "devices"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin"
    )

    /**
     * ErrorMessage and TokenRedirectUrl both use this adapter, so they share the same null
     * handling.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "errorMessage"
    )

    /**
     * Because of the qualifier set, Moshi looks up an adapter registered for
     * ForceStringToBooleanImpl instead of the plain Boolean one, so Success can be read
     * differently from DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, setOf(ForceStringToBooleanImpl()), "isSuccess"
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
        SeamlessLoginData::class.java, emptySet(), "seamlessLoginData"
    )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "tokenStatus"
    )

    override fun fromJson(reader: JsonReader): GetDeviceInstallationProgressResponse {
        var devices: List<InstallingDevice>? = null

        // The non-null Boolean and Int fields are held in nullable locals, where null can only
        // mean the key never appeared, because an explicit JSON null throws.
        var didSeamlesslyLogin: Boolean? = null

        var errorMessage: String? = null
        // For nullable fields, null is a valid value, so this flag tells an explicit null apart
        // from a missing key; a missing key leaves the constructor default alone.
        var hasErrorMessageBeenSet = false

        var isSuccess: Boolean? = null

        var seamlessLoginData: SeamlessLoginData? = null
        var hasSeamlessLoginDataBeenSet = false

        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var hasSelectedCustomerPermissionsBeenSet = false

        var tokenStatus: Int? = null

        var tokenRedirectUrl: String? = null
        var hasTokenRedirectUrlBeenSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                // "InstallingDevices": devices (List<InstallingDevice>)
                0 -> {
                    // If the list is an explicit null, unexpectedNull is thrown, naming both the
                    // property and the JSON key.
                    devices = listOfInstallingDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("devices", "InstallingDevices", reader)
                }

                // "DidSeamlesslyLogin": didSeamlesslyLogin (Boolean)
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                        )
                }

                // "ErrorMessage": errorMessage (String?)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    hasErrorMessageBeenSet = true
                }

                // "Success": isSuccess (Boolean)
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                // "SeamlessLoginData": seamlessLoginData (SeamlessLoginData?)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginDataBeenSet = true
                }

                // "SelectedCustomerPermissions": selectedCustomerPermissions (CustomerPermissionItem?)
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissionsBeenSet = true
                }

                // "TokenStatus": tokenStatus (Int)
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                // "TokenRedirectUrl": tokenRedirectUrl (String?)
                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    hasTokenRedirectUrlBeenSet = true
                }

                // Unknown Property
                -1 -> {
                    // The unmatched name has not been consumed yet, so it is skipped before its
                    // value to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Only devices is required; if InstallingDevices never appeared, missingProperty is thrown
        // once the object has been read.
        reader.endObject()

        // Check required fields
        val nullDevices = devices ?: throw Util.missingProperty("devices", "InstallingDevices", reader)

        // Instantiate response
        val result = GetDeviceInstallationProgressResponse(
            devices = nullDevices
        )

        // Set additional fields if they exist on the response
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin

        // For example, {"InstallingDevices":[],"ErrorMessage":null} sets errorMessage to null,
        // while leaving out ErrorMessage keeps the default.
        if (hasErrorMessageBeenSet) result.errorMessage = errorMessage

        result.isSuccess = isSuccess ?: result.isSuccess

        if (hasSeamlessLoginDataBeenSet) result.seamlessLoginData = seamlessLoginData
        if (hasSelectedCustomerPermissionsBeenSet) result.selectedCustomerPermissions = selectedCustomerPermissions
        // If TokenStatus is missing, the Elvis operator writes back the value result already
        // holds, so its default is kept.
        result.tokenStatus = tokenStatus ?: result.tokenStatus

        // The JSON key TokenRedirectUrl is stored in the property urlToken.
        if (hasTokenRedirectUrlBeenSet) result.urlToken = tokenRedirectUrl


        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetDeviceInstallationProgressResponse?) {
        // This adapter does not accept a null object; callers that need null must use the
        // nullSafe() wrapper instead.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Every key is written each time, and null values for nullable fields are handed to their
        // delegate adapters.
        writer.beginObject()
        writer.name("InstallingDevices")
        listOfInstallingDeviceAdapter.toJson(writer, value_.devices)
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

    /**
     * This label identifies the adapter when Moshi reports errors or adapters are logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(GetDeviceInstallationProgressResponse)"
    }
}
