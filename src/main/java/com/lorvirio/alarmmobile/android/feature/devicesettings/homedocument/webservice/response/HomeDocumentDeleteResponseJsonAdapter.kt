/*
 * Reads and writes a HomeDocumentDeleteResponse with Moshi's streaming API. That class declares no
 * body, so every key handled here maps to a property it gets from BaseResponse. The constructor
 * obtains the child adapters once, and fromJson and toJson share them. fromJson holds each value
 * in a local, then copies it into a freshly constructed object, so missing keys keep the
 * constructor defaults. toJson writes the same seven keys in options order.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeDocumentDeleteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentDeleteResponse>() {
    /**
     * Indices 0 to 6 match the when branches in fromJson, so reordering one list without the other
     * would pair keys with the wrong values. TokenRedirectUrl maps to urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi supply a different Boolean adapter, used only
     * for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
        "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    /**
     * The capacity is 48 because the prefix has 21 characters, the class name 26 and the closing
     * parenthesis 1.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("HomeDocumentDeleteResponse").append(')')
    }

    /**
     * For a body such as {"Success":true,"ErrorMessage":null,"x":1}, success becomes true,
     * errorMessageSet turns true with a null value, and x is skipped.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentDeleteResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var success: Boolean? = null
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
                -1 -> {
                    // Names missing from options are consumed with their values, so unknown keys
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A JSON null for a non-null property throws Moshi's unexpectedNull error with
                    // the property and the JSON key.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    // A null string is accepted; the flag records that the key appeared, so the
                    // explicit null is later applied to the result.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> {
                    success = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (success == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    // A JSON null reaches the check below and throws, so tokenStatus is never null
                    // when it is set.
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // The instance starts from constructor defaults, and only keys seen in the body replace
        // them.
        val result = HomeDocumentDeleteResponse()
        // With the elvis operator, an absent key keeps the default rather than storing null in a
        // non-null property.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = success ?: result.isSuccess
        // The flag is true even when the value read was null, so an explicit JSON null clears any
        // default the constructor set.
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

    override fun toJson(writer: JsonWriter,
                        homeDocumentDeleteResponse: HomeDocumentDeleteResponse?) {
        // A null top-level value is refused; use nullSafe() to allow writing null.
        if (homeDocumentDeleteResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys are written in a fixed order with the same adapters as fromJson, so fromJson
        // can parse the output again.
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, homeDocumentDeleteResponse.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, homeDocumentDeleteResponse.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer,
            homeDocumentDeleteResponse.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer,
            homeDocumentDeleteResponse.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
            homeDocumentDeleteResponse.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, homeDocumentDeleteResponse.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, homeDocumentDeleteResponse.urlToken)
        writer.endObject()
    }
}
