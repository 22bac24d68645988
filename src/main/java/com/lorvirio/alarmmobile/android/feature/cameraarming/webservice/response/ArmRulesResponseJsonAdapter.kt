/*
 * Moshi adapter for ArmRulesResponse, built the same way as the ArmAllRulesResponse adapter: seven
 * JSON keys map onto BaseResponse properties. Parsing collects values from an object whose keys
 * may arrive in any order, then applies them to a new instance, leaving untouched any property
 * whose key never appeared. Writing serialises the same seven keys back out. The type-specific
 * adapters are looked up once in the constructor and reused on every call.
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

class ArmRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArmRulesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * The third argument to moshi.adapter is a property name that Moshi uses in lookup error
     * messages. It does not tie the adapter to one field, which is why nullableStringAdapter also
     * serves TokenRedirectUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ArmRulesResponse" + ")"
    }

    override fun fromJson(reader: JsonReader): ArmRulesResponse {
        reader.beginObject()
        // Non-null properties are held as nullable locals, so that an absent key can be told apart
        // from a parsed value once the loop ends.
        var didSeamlesslyLogin: Boolean? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var errorMessageSet = 0
        var errorMessage: String? = null
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var urlTokenSet = 0
        var urlToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property aborts the whole parse with an
                    // exception that names both the Kotlin property and the JSON key.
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
                    // The "TokenRedirectUrl" key fills the urlToken property, and its flag lets a
                    // present-but-null value clear the default.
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
        // The instance is created with its no-argument constructor before any values are applied,
        // so its own initial values act as defaults for every key the JSON lacked.
        val result = ArmRulesResponse()
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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
        // Example: {"TokenStatus":7} gives tokenStatus 7. If TokenStatus is missing, the elvis
        // keeps whatever the constructor set, because a JSON null would already have thrown in the
        // loop.
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet != 0) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArmRulesResponse?) {
        // A null value is rejected outright; a caller that needs to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options, and nullable properties are passed to
        // their adapters even when they are null.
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
