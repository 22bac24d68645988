/*
 * Converts AccountRecoveryResponse to and from JSON for Moshi. Moshi finds this class by name
 * because the model is marked @JsonClass(generateAdapter = true), and AccountRecoveryRequest
 * reaches it through the Moshi instance held by JSONParser. Besides ResultCode, it maps seven
 * properties the model inherits from BaseResponse. The child adapters are resolved once in the
 * constructor and reused on every call. fromJson gathers values into locals before building the
 * object, so keys may arrive in any order.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class AccountRecoveryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccountRecoveryResponse>() {
    /**
     * Key order fixes the indices that selectName returns, so the when branches 0 to 7 must follow
     * this list; inserting a key shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "ResultCode", "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )
    /**
     * The third argument is the property name Moshi reports in errors. This int adapter also
     * serves TokenStatus, and the nullable string adapter also serves TokenRedirectUrl.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "resultCode")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * Success is decoded by whatever adapter Moshi resolves for Boolean qualified with
     * ForceStringToBoolean, not by the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        setOf(ForceStringToBoolean()),
        "isSuccess"
    )
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData>(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData"
    )
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem>(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions"
    )

    override fun toString(): String = "GeneratedJsonAdapter(AccountRecoveryResponse)"

    /**
     * Reads one JSON object. A repeated key overwrites the earlier local, so the last occurrence
     * wins.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AccountRecoveryResponse {
        reader.beginObject()
        var resultCode: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an explicit null apart from an absent key. For example,
        // {"ErrorMessage": null} clears errorMessage, while leaving the key out keeps the value
        // AccountRecoveryResponse() starts with.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Non-null fields reject a JSON null with a JsonDataException naming both the
                    // property and the key; for example, {"ResultCode": null} fails here.
                    resultCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resultCode", "ResultCode", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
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
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        reader.endObject()
        val result = AccountRecoveryResponse()
        // Absent primitive keys fall back to the fresh object's own values, so {} yields
        // resultCode 0.
        result.resultCode = resultCode ?: result.resultCode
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
        if (tokenRedirectUrlSet) {
            // The TokenRedirectUrl key is stored in the property urlToken.
            result.urlToken = tokenRedirectUrl
        }
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: AccountRecoveryResponse?) {
        // Writing requires a non-null value; the eight keys are then named in the same order as
        // options.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResultCode")
        intAdapter.toJson(writer, value_.resultCode)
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
}
