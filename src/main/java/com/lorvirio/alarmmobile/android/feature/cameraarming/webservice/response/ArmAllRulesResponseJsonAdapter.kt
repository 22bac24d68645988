/*
 * Converts ArmAllRulesResponse to and from JSON with Moshi, mapping seven capitalised JSON keys
 * onto properties the response inherits from BaseResponse. fromJson reads the keys in any order
 * into local variables, then copies them onto a newly constructed response, so keys the JSON lacks
 * keep that object's initial values. toJson writes all seven keys back out in a fixed order. The
 * per-type adapters are fetched from the Moshi instance once, at construction, and reused on every
 * call.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArmAllRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArmAllRulesResponse>() {

    /**
     * The position of each name here is the index that selectName returns and the when branches
     * below match on: "DidSeamlesslyLogin" is 0 through "TokenRedirectUrl" at 6. Reordering this
     * list without renumbering those branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    /**
     * Success is read and written through whatever adapter the Moshi instance has for the
     * ForceStringToBoolean qualifier, not the plain Boolean adapter. Because toJson uses this same
     * adapter, reading and writing stay symmetric.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ArmAllRulesResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): ArmAllRulesResponse {
        reader.beginObject()
        var didSeamlesslyLogin: Boolean? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // For a nullable property, a null local cannot show whether the key was present, so each
        // one gets a Set flag. A value of 1 means the key appeared, even with a JSON null, and its
        // value must overwrite the default.
        var errorMessageSet = 0
        var errorMessage: String? = null
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var urlTokenSet = 0
        var urlToken: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name. If a key
            // repeats in the object, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = 1
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ArmAllRulesResponse()
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Example: {"ErrorMessage":null} sets the flag, so errorMessage becomes null. With no
        // ErrorMessage key at all, the value assigned by the constructor stays.
        if (errorMessageSet != 0) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet != 0) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet != 0) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet != 0) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArmAllRulesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the seven keys is written on each call, including the nullable ones, in the
        // same order as options. The urlToken property goes out under the key "TokenRedirectUrl".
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
}
