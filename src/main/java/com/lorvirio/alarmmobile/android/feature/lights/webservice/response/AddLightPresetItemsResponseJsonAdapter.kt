/*
 * Converts AddLightPresetItemsResponse to and from a JSON object with seven PascalCase keys, using
 * one delegate adapter per property type that the constructor obtains from Moshi. fromJson reads
 * keys in any order, skips unknown ones and keeps each value in a local. Once the object closes,
 * it builds a default instance and overwrites only the properties the JSON supplied. Non-null
 * properties reject an explicit JSON null, while nullable ones use a per-key flag so that an
 * absent key keeps the default but an explicit null replaces it.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddLightPresetItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddLightPresetItemsResponse>() {
    private val booleanAdapter: JsonAdapter<Boolean>
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean>
    private val intAdapter: JsonAdapter<Int>
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?>
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?>
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * Key order fixes the indices that selectName returns in fromJson, from 0 for
     * DidSeamlesslyLogin to 6 for TokenRedirectUrl, so reordering this list means renumbering the
     * when branches; TokenRedirectUrl maps to the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    init {
        // The last argument names the property for Moshi's diagnostics; nullableStringAdapter is
        // registered under errorMessage but also serves urlToken.
        booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "errorMessage")
        // The ForceStringToBoolean qualifier makes Moshi resolve whatever adapter is registered
        // for that annotation, so Success is not read by the plain boolean adapter.
        booleanAtForceStringToBooleanAdapter = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
        nullableSeamlessLoginDataAdapter = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
        nullableCustomerPermissionItemAdapter = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
        // Integer.TYPE requests the primitive int adapter rather than the boxed Integer one.
        intAdapter = moshi.adapter(Integer.TYPE, emptySet(), "tokenStatus")
    }

    public override fun fromJson(reader: JsonReader): AddLightPresetItemsResponse {
        reader.beginObject()
        var seamlessLoginData: SeamlessLoginData? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags exist only for the nullable properties, because their locals alone cannot
        // tell a missing key from an explicit JSON null.
        var seamlessLoginDataSet = false
        var errorMessageSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returned -1 because the key is not in options; both the name and
                    // its value are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A JSON null here throws at once, so after the loop a null local can only
                    // mean the key was absent.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the local, so the last occurrence wins.
                    errorMessageSet = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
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
        // The instance is built only after endObject, with the no-argument constructor, so every
        // property the JSON omits keeps that constructor's default.
        val result = AddLightPresetItemsResponse()
        // Example: for an object holding only Success: true, didSeamlesslyLogin and tokenStatus
        // fall back to the defaults and isSuccess becomes true.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // With ErrorMessage: null the flag is set and errorMessage becomes null even if the
        // default is non-null; with no ErrorMessage key the default stays.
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
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    public override fun toJson(writer: JsonWriter, response: AddLightPresetItemsResponse?) {
        // A null response is refused rather than written as JSON null; callers that need null
        // support must wrap the adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in this fixed order; for null nullable properties, whether
        // the key appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        // tokenStatus is boxed so it can pass through the JsonAdapter<Int> interface.
        intAdapter.toJson(writer, Integer.valueOf(response.tokenStatus))
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }

    public override fun toString(): String {
        // The capacity 49 is exactly the length of the result: 20 characters of
        // GeneratedJsonAdapter, 2 parentheses and 27 of AddLightPresetItemsResponse.
        StringBuilder(49).apply {
            append("GeneratedJsonAdapter")
            append('(')
            append("AddLightPresetItemsResponse")
            append(')')
            return (this.toString())
        }
    }
}
