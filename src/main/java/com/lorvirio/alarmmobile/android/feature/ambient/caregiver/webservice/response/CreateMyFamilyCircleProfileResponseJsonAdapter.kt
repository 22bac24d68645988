/*
 * Converts CreateMyFamilyCircleProfileResponse to and from JSON with Moshi. fromJson walks the
 * object, matches each key against the options table and stores the values in locals, then applies
 * only what it saw to a new default instance. Keys the table does not list are skipped. A missing
 * non-null key leaves its default, while an explicit null on one throws. Nullable keys use
 * set-flags so that an explicit null wins over the default. toJson writes the same eight keys back
 * in table order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateMyFamilyCircleProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateMyFamilyCircleProfileResponse>() {
    /**
     * Positions in this list are the numbers matched in the when inside fromJson; the key
     * TokenRedirectUrl at position 7 fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId", "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    /**
     * Reused for tokenStatus as well as careReceiverId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "careReceiverId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Qualified with ForceStringToBoolean, so Success is handled by whatever adapter Moshi holds
     * for that qualifier, not by the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateMyFamilyCircleProfileResponse)"
    }

    override fun fromJson(reader: JsonReader): CreateMyFamilyCircleProfileResponse {
        reader.beginObject()
        // These locals stay null unless their key appears; a non-null field can never end up null
        // here, because a JSON null throws first.
        var careReceiverId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // These flags record that a nullable key was present, even with a null value, which a null
        // local alone cannot show.
        var isErrorMessageSet: Boolean = false
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenSet: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for names not in options; skipping the name and then the
                    // value moves past the whole unknown member.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    careReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId",
                        "careReceiverId", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                        "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                3 -> {
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                        "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                6 -> {
                    // For example, {"TokenStatus":null} fails here with the exception from
                    // Util.unexpectedNull rather than keeping the default.
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus",
                        reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
            }
        }
        reader.endObject()
        // Starting from a default instance means absent keys keep its values; for example,
        // {"DidSeamlesslyLogin":true} alone leaves careReceiverId at -1.
        val result = CreateMyFamilyCircleProfileResponse()

        result.careReceiverId = careReceiverId ?: result.careReceiverId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Copied only when the key was present, so a JSON null overwrites any default message
        // while a missing key leaves it unchanged.
        if (isErrorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = success ?: result.isSuccess
        if (isSeamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (isSelectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (isUrlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CreateMyFamilyCircleProfileResponse?) {
        // A null value is rejected outright; wrap the adapter with nullSafe() to emit JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call, in options order; keys whose value is null appear
        // only if the writer serializes nulls.
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value.careReceiverId)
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
