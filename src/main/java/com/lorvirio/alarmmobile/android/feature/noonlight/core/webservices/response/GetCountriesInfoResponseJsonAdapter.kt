/*
 * Converts GetCountriesInfoResponse to and from JSON with Moshi, handing each field's value to a
 * per-type adapter obtained from the Moshi instance. fromJson matches keys against a fixed options
 * list and collects the values in locals. It builds the object from the countries list alone, then
 * assigns the inherited response properties afterwards. Nullable properties use separate Set
 * flags, so an explicit null overwrites the object's value while an absent key leaves it alone;
 * non-null properties fall back to the value the constructed object already holds. toJson writes
 * all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetCountriesInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCountriesInfoResponse>() {
    /**
     * Key order here defines the indices selectName returns, so it must match the branches in
     * fromJson; reordering one without the other routes values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countries",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val listOfCountryInfoItemAdapter: JsonAdapter<List<CountryInfoItem>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            CountryInfoItem::class.java), emptySet(), "countriesInfoList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Shared by the ErrorMessage and TokenRedirectUrl keys, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    // "Success" is read through the ForceStringToBoolean qualifier.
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

    @Volatile
    private var constructorRef: Constructor<GetCountriesInfoResponse>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GetCountriesInfoResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetCountriesInfoResponse {
        // Bit 0 still set means the countries parameter was not supplied, which tells the defaults
        // constructor to use its default; all other bits stay set.
        var mask0 = -1
        var countriesInfoList0: List<CountryInfoItem>? = null
        var didSeamlesslyLogin1: Boolean? = null
        var errorMessage2: String? = null
        // These Set flags tell an explicit JSON null apart from an absent key for the nullable
        // properties.
        var errorMessageSet = false
        var isSuccess3: Boolean? = null
        var seamlessLoginData4: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions5: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus6: Int? = null
        var urlToken7: String? = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 0 -> {
                    // A null countries value throws rather than falling back to the default empty
                    // list.
                    countriesInfoList0 = listOfCountryInfoItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("countriesInfoList", "countries", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> didSeamlesslyLogin1 = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage2 = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> { isSuccess3 = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isSuccess", "Success", reader) }
                4 -> {
                    seamlessLoginData4 = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions5 = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus6 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken7 = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Keys not in options, including ones that differ only in case, are skipped
                    // together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: mask0 starts at -1 with all bits set; reading countries clears bit 0, giving
        // 0xFFFFFFFE, which is -2, so the direct constructor runs; without the key mask0 stays -1
        // and the else branch runs.
        val result = if (mask0 == 0xFFFFFFFE.toInt()) {
            // Every constructor parameter was read, so the primary constructor can be used.
            GetCountriesInfoResponse(countriesInfoList0 as List<CountryInfoItem>)
        } else {
            // Find the synthetic defaults constructor reflectively and cache it.
            val localConstructorRef = constructorRef
            val finalConstructor =
                localConstructorRef ?: GetCountriesInfoResponse::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The arguments are the list (null when absent), the mask whose bit 0 selects the
            // default, and a null marker argument.
            finalConstructor.newInstance(countriesInfoList0, mask0, null)
        }
        // An absent key keeps whatever value the constructed object already has.
        result.didSeamlesslyLogin = didSeamlesslyLogin1 ?: result.didSeamlesslyLogin
        // Assigned even when the JSON value was null, as long as the key appeared.
        if (errorMessageSet) {
            result.errorMessage = errorMessage2
        }
        result.isSuccess = isSuccess3 ?: result.isSuccess
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData4
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions5
        }
        result.tokenStatus = tokenStatus6 ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken7
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetCountriesInfoResponse?) {
        // Null values are rejected here, so callers must wrap this adapter with nullSafe to write
        // them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("countries")
        listOfCountryInfoItemAdapter.toJson(writer, value.countriesInfoList)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Uses the same ForceStringToBoolean-qualified adapter as reading.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        // The urlToken property is written under the TokenRedirectUrl key, matching index 7 in
        // fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
