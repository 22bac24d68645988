/*
 * Converts GetMicroApiInfoResponse to and from JSON with Moshi. fromJson reads each known key into
 * a local variable, then builds a default instance and copies over only what was read, so absent
 * keys keep the class defaults. toJson writes every property under the same JSON names, in the
 * same order as the options list. The adapters for each field type are looked up once from the
 * Moshi instance when this adapter is constructed.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetMicroApiInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetMicroApiInfoResponse>() {
    /**
     * Position matters here: selectName returns a key's index in this list, and the when branches
     * in fromJson depend on these exact positions, so "Success" yields 2 and "TokenRedirectUrl"
     * yields 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TokenStatus",
            "DidSeamlesslyLogin", "Success", "ErrorMessage", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenRedirectUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Only Success is read and written through the ForceStringToBoolean qualifier, while
     * DidSeamlesslyLogin uses the plain Boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    /**
     * Shared by both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetMicroApiInfoResponse)"
    }

    override fun fromJson(reader: JsonReader): GetMicroApiInfoResponse {
        // For non-nullable properties, a null local means the key was absent. Nullable properties
        // need a separate Set flag, because otherwise an explicit JSON null and a missing key
        // would look the same.
        var tokenStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var isSuccess: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var urlToken: String? = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is not in options gives -1, and both its name and its value are skipped.
            // A key that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-nullable property throws, and the exception
                    // names both the property and the JSON key.
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"Success": true} yields isSuccess true, while tokenStatus keeps its default of
        // 0 and didSeamlesslyLogin keeps false.
        return GetMicroApiInfoResponse().apply {
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            this.isSuccess = isSuccess ?: this.isSuccess

            // If the key was present with null, the property is set to null. If the key was
            // missing, the property keeps the value set by the constructor.
            if (errorMessageSet) this.errorMessage = errorMessage
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
            if (urlTokenSet) this.urlToken = urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetMicroApiInfoResponse?) {
        // A null value is rejected; writing null requires wrapping the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " + ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("TokenStatus")
        // Each property is written with the same adapter used to read it, so a value read through
        // the Success qualifier is also written back through it.
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
