/*
 * Converts CancelCommissioningDeviceResponse to and from JSON with Moshi, using the wire names of
 * the BaseResponse fields. fromJson matches each key against options by index and hands each value
 * to a per-type adapter built once in the constructor. It then copies the results onto a fresh
 * instance. Keys that are absent leave the instance's defaults untouched. Non-null fields reject
 * an explicit JSON null, while nullable fields accept it through their IsSet flags. toJson writes
 * all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class CancelCommissioningDeviceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CancelCommissioningDeviceResponse>() {
    /**
     * Order matters: each name's position is the index that selectName returns in fromJson, so
     * inserting a key shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, setOf<Annotation>(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf<Annotation>(), "errorMessage")
    /**
     * Success is read and written through the ForceStringToBoolean qualifier, so Moshi uses the
     * adapter registered for that annotation instead of the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, setOf<Annotation>(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, setOf<Annotation>(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf<Annotation>(), "tokenStatus")

    override fun fromJson(reader: JsonReader): CancelCommissioningDeviceResponse {
        reader.beginObject()
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an explicit JSON null apart from an absent key for nullable fields.
        // {"ErrorMessage": null} sets errorMessage to null, while leaving out the key keeps the
        // default.
        var errorMessageIsSet = false
        var seamlessLoginDataIsSet = false
        var selectedCustomerPermissionsIsSet = false
        var urlTokenIsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For non-null fields, a JSON null makes unexpectedNull raise a JsonDataException
                // instead of being stored.
                0 ->
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }
                2 ->
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataIsSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }
                5 ->
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                6 -> {
                    // TokenRedirectUrl fills urlToken and shares the nullable String adapter with
                    // ErrorMessage.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenIsSet = true
                }
                -1 -> {
                    // Keys not in options give -1. Both the name and the value are skipped, so an
                    // unknown field such as {"Foo": 1} is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CancelCommissioningDeviceResponse().apply {
            // A null local here means the key never appeared, since a JSON null would already have
            // thrown, so the default stays.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageIsSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataIsSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsIsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenIsSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CancelCommissioningDeviceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each of the seven names is written in the order of options, with the same adapters
        // fromJson uses, so a value written here reads back into the same field.
        writer.beginObject()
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

    override fun toString(): String {
        return "GeneratedJsonAdapter(CancelCommissioningDeviceResponse)"
    }
}
