/*
 * Converts GetEnergyUsageImageResponse to and from JSON with Moshi, one key at a time. The
 * constructor fetches one delegate adapter per field type from the Moshi instance. fromJson
 * matches each key against a fixed option list, reads its value with the matching delegate and
 * records that the key was seen, then copies only the seen values onto a new response, so missing
 * keys keep the defaults of the response class. toJson writes the same eight keys in the same
 * order. The image bytes are neither read nor written here.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.response

import com.lorvirio.alarmmobile.android.feature.energy.businessobject.EnergyLegendListItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetEnergyUsageImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEnergyUsageImageResponse>() {
    /**
     * The position of each name is the index selectName returns, and the when branches in fromJson
     * depend on that order; inserting a name shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "LegendData", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument of each adapter lookup names the property for Moshi's error messages; it
     * does not change how values are read.
     */
    private val nullableListOfEnergyLegendListItemAdapter = moshi.adapter<List<EnergyLegendListItem>?>(
        Types.newParameterizedType(List::class.java, EnergyLegendListItem::class.java), emptySet(),
        "legend")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "errorMessage")

    /**
     * Same Boolean type, but looked up with the ForceStringToBoolean qualifier, so Moshi returns
     * whatever adapter is registered for that annotation; it is used only for Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData?>(
        SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem?>(
        CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Backs TokenStatus; as with the two Boolean keys, a null read for it throws instead of being
     * stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    /**
     * Example: {"TokenStatus":2,"Extra":true} sets tokenStatus to 2 through index 6, skips Extra
     * through index -1, and leaves the other seven properties at the values a new
     * GetEnergyUsageImageResponse starts with.
     */
    override fun fromJson(reader: JsonReader): GetEnergyUsageImageResponse {
        reader.beginObject()

        var legendData: List<EnergyLegendListItem>? = null
        // Each value has a companion flag because the value alone cannot tell an absent key from
        // one sent as null; a key present with a null value still overwrites the default.
        var legendDataSet = false

        var didSeamlesslyLogin: Boolean? = null
        var didSeamlesslyLoginSet = false

        var errorMessage: String? = null
        var errorMessageSet = false

        var isSuccess: Boolean? = null
        var isSuccessSet = false

        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false

        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false

        var tokenStatus: Int? = null
        var tokenStatusSet = false

        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false

        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key is not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    legendData =
                        nullableListOfEnergyLegendListItemAdapter.fromJson(
                            reader
                        )
                    legendDataSet = true
                }
                1 -> {
                    // A null here throws through Util.unexpectedNull, naming both the property and
                    // the JSON key, instead of storing null.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    didSeamlesslyLoginSet = true
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    // Read through the qualified adapter; a null result throws the same way as
                    // DidSeamlesslyLogin.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader)
                    isSuccessSet = true
                }
                4 -> {
                    seamlessLoginData =
                        nullableSeamlessLoginDataAdapter.fromJson(
                            reader
                        )
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(
                            reader
                        )
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)
                    tokenStatusSet = true
                }
                // TokenRedirectUrl reuses the String adapter and is stored in urlToken, not in a
                // property named after the key.
                7 -> {
                    tokenRedirectUrl =
                        nullableStringAdapter.fromJson(
                            reader
                        )
                    tokenRedirectUrlSet = true
                }
                -1 -> {
                    // Unknown keys are consumed, name then value, so the reader stays aligned on
                    // the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                }
            }
        }
        // Reached only after hasNext returns false, so the reader is at the closing brace that
        // endObject expects.
        reader.endObject()

        return GetEnergyUsageImageResponse().also {
            if (legendDataSet) {
                it.legend = legendData
            }
            // The !! cannot fail, because the Set flag is raised only after a non-null value was
            // stored.
            it.didSeamlesslyLogin = if (didSeamlesslyLoginSet) didSeamlesslyLogin!! else it.didSeamlesslyLogin
            if (errorMessageSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = if (isSuccessSet) isSuccess!! else it.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = if (tokenStatusSet) tokenStatus!! else it.tokenStatus
            if (tokenRedirectUrlSet) {
                it.urlToken = tokenRedirectUrl
            }
        }
    }

    /**
     * A null value throws at once; wrapping this adapter with nullSafe() is what allows null to be
     * written.
     */
    override fun toJson(writer: JsonWriter, value: GetEnergyUsageImageResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written in the order of options; whether entries with null values
        // appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("LegendData")
        nullableListOfEnergyLegendListItemAdapter.toJson(writer, value.legend)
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
        // urlToken goes back out under TokenRedirectUrl, mirroring index 7 in fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetEnergyUsageImageResponse)"
    }
}
