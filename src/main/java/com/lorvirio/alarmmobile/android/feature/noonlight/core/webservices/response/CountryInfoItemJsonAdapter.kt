/*
 * Converts CountryInfoItem to and from JSON by hand, covering its four own keys and the seven keys
 * it inherits from BaseResponse. fromJson matches each key to the options table by index and holds
 * the values in locals. It then builds the item from the four own values and copies the inherited
 * ones onto it. toJson writes the same eleven keys in the same order, so its output reads back
 * through fromJson. The per-type adapters are fetched from the Moshi instance once, when this
 * adapter is built, and both directions use them.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [CountryInfoItem].
 */
class CountryInfoItemJsonAdapter(moshi: Moshi) : JsonAdapter<CountryInfoItem>() {

    /**
     * Reads one JSON object. A key that is present with a null value throws for non-nullable
     * fields, while an absent key leaves its local null so a default applies later. Example:
     * {"id":7,"extra":1} gives countryId 7, skips extra, and leaves name, code and phonePrefix as
     * empty strings.
     */
    override fun fromJson(reader: JsonReader): CountryInfoItem {
        var id: Int? = null

        var countryName: String? = null
        var code: String? = null
        var phonePrefix: String? = null
        // Locals for the inherited BaseResponse fields; each nullable one has a Set flag so that
        // an explicit JSON null can be told apart from an absent key.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String?  = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 when the key is not listed,
            // so the branch numbers must stay in step with the order of that list.
            when (reader.selectName(options)) {
                // Items as part of CountryInfoItem class
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryId", "id", reader)
                1 -> countryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryName", "name", reader)
                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryCode", "code", reader)
                3 -> phonePrefix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phonePrefix", "phonePrefix", reader)
                // Inherited BaseResponse items
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                5 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // Success is read through the adapter tied to ForceStringToBooleanAnnotationImpl
                // rather than the plain boolean adapter.
                6 -> success = booleanForceStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // TokenStatus uses the same int adapter as countryId, so a JSON null here also
                // throws instead of keeping the base value.
                9 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value has to be skipped as well, or the reader would be left in front of
                    // a value and the next selectName would fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing fields fall back to the CountryInfoItem defaults.
        val item = CountryInfoItem(
            id ?: -1,
            countryName ?: "",
            code ?: "",
            phonePrefix ?: ""
        )
        // Inherited values from BaseResponse, nullable ones are only set when present in the JSON
        item.didSeamlesslyLogin = didSeamlesslyLogin ?: item.didSeamlesslyLogin
        // Example: "ErrorMessage": null sets errorMessage to null on the item, while leaving the
        // key out keeps whatever BaseResponse already holds.
        if (errorMessageSet) {
            item.errorMessage = errorMessage
        }
        // For the non-nullable inherited values, ?: falls back to the property's current value on
        // the fresh item whenever the key was absent.
        item.isSuccess = success ?: item.isSuccess
        if (seamlessLoginDataSet) {
            item.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            item.selectedCustomerPermissions = selectedCustomerPermissions
        }
        item.tokenStatus = tokenStatus ?: item.tokenStatus
        if (urlTokenSet) {
            item.urlToken = urlToken
        }
        return item
    }

    /**
     * Writes all eleven keys in the order of options, nullable ones through their nullable
     * adapters; a null item throws instead of being written as JSON null.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: CountryInfoItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        with(writer)  {
            // Items as part of CountryInfoItem class
            name("id")
            intAdapter.toJson(this, value.countryId)
            name("name")
            stringAdapter.toJson(this, value.countryName)
            name("code")
            stringAdapter.toJson(this, value.countryCode)
            name("phonePrefix")
            stringAdapter.toJson(this, value.phonePrefix)
            // Inherited BaseResponse items
            name("DidSeamlesslyLogin")
            booleanAdapter.toJson(this, value.didSeamlesslyLogin)
            name("ErrorMessage")
            nullableStringAdapter.toJson(this, value.errorMessage)
            name("Success")
            // Success goes out through the same qualified adapter it is read with, so a round trip
            // keeps one format for that key.
            booleanForceStringAdapter.toJson(this, value.isSuccess)
            name("SeamlessLoginData")
            nullableSeamlessLoginDataAdapter.toJson(this, value.seamlessLoginData)
            name("SelectedCustomerPermissions")
            nullableCustomerPermissionItemAdapter.toJson(this, value.selectedCustomerPermissions)
            name("TokenStatus")
            intAdapter.toJson(this, value.tokenStatus)
            name("TokenRedirectUrl")
            nullableStringAdapter.toJson(this, value.urlToken)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CountryInfoItem)"

    /**
     * The options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        // Items as part of CountryInfoItem class
        "id",
        "name",
        "code",
        "phonePrefix",
        // Inherited BaseResponse items
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * The int value adapter.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "countryId")

    /**
     * The string value adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "countryName")

    /**
     * The boolean value adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * The nullable string value adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The boolean value adapter as part of a ForceStringToBoolean annotation.
     */
    private val booleanForceStringAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBooleanAnnotationImpl()), "isSuccess")

    /**
     * The nullable seamless login data adapter.
     */
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    /**
     * The nullable customer permission adapter.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
}
