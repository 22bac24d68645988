/*
 * Converts GetSupportedCountriesResponse to and from JSON with Moshi, covering the countries list
 * from the constructor and seven inherited fields. The init block resolves the name table and one
 * delegate adapter per value type, and both fromJson and toJson depend on the order of that table.
 * fromJson collects values into locals and builds the object through either the plain constructor
 * or the defaults constructor, depending on whether countries was seen. It then copies over only
 * the inherited fields that appeared. toJson writes all eight names in table order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * [GetSupportedCountriesResponseJsonAdapter] class.
 *
 * It allows proper parsing for a [GetSupportedCountriesResponse] instance.
 */
class GetSupportedCountriesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSupportedCountriesResponse>() {
    /**
     * Name table for selectName. The branches 0 to 7 in fromJson rely on its index order.
     */
    private val options: JsonReader.Options
    private val listOfCountryInfoItemAdapter: JsonAdapter<List<CountryInfoItem>>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableStringAdapter: JsonAdapter<String>
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean>
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?>
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?>
    private val intAdapter: JsonAdapter<Int>
    @Volatile
    private var constructorRef: Constructor<GetSupportedCountriesResponse>? = null
    override fun toString(): String {
        // A capacity of 51 is the exact length of the result: 21 characters for
        // GeneratedJsonAdapter( plus 29 for the type name plus 1 for the closing parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("GetSupportedCountriesResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetSupportedCountriesResponse {
        // -1 has every bit set, meaning every defaulted parameter is missing. Bit 0 stays set
        // until countries is read.
        var constructorMask = -1

        var countriesInfoList: List<CountryInfoItem>? = null
        // The non-null fields need no flag, because an explicit null throws below, so a null local
        // can only mean the key was absent.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an explicit JSON null apart from an absent key for the nullable
        // fields. A null with the flag set overwrites the value, while an absent key leaves the
        // object's own value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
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
                0 -> {
                    // countries
                    countriesInfoList = listOfCountryInfoItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "countriesInfoList", "countries", reader
                        )
                    // Clears bit 0. 0xFFFFFFFE is -2 as an Int, so reading countries turns -1 into
                    // -2.
                    constructorMask = constructorMask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // DidSeamlesslyLogin
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                        )
                }
                // ErrorMessage and TokenRedirectUrl share one nullable String adapter.
                2 -> {
                    // ErrorMessage
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                // An explicit null for Success aborts parsing with the exception built by
                // Util.unexpectedNull, as it does for countries, DidSeamlesslyLogin and
                // TokenStatus.
                3 -> {
                    // Success
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    // SeamlessLoginData
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    // SelectedCustomerPermissions
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    // TokenStatus
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tokenStatus", "TokenStatus", reader
                        )
                }
                7 -> {
                    // TokenRedirectUrl
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed along with its entire value, nested content
                    // included, which leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"countries":[]} leaves the mask at -2 and takes the direct call.
        // {"Success":true} leaves the mask at -1 and goes through the defaults constructor.
        val result: GetSupportedCountriesResponse = if (constructorMask == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are present.
            GetSupportedCountriesResponse(
                countriesInfoList = countriesInfoList as List<CountryInfoItem>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                ?: GetSupportedCountriesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // A missing countries list is passed as null with bit 0 of the mask set, so the
            // constructor substitutes its emptyList default. The trailing null fills the
            // DefaultConstructorMarker slot.
            localConstructor.newInstance(
                countriesInfoList,
                constructorMask,
                null
            )
        }

        // The inherited fields are assigned after construction because the constructor takes only
        // countriesInfoList. A missing key keeps whatever value the object was created with.
        result.apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetSupportedCountriesResponse?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names are written in the same order as the options table, and each of the eight fields
        // is passed to its adapter even when it is null.
        writer.beginObject()
        writer.name("countries")
        listOfCountryInfoItemAdapter.toJson(writer, value.countriesInfoList)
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

    init {
        // This order defines the indices returned by selectName and must stay in step with the
        // when branches in fromJson.
        options = JsonReader.Options.of(
            "countries",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )
        // A parameterized List<CountryInfoItem> type makes Moshi resolve an element adapter for
        // CountryInfoItem rather than treating the list as raw.
        val countryListType = Types.newParameterizedType(
            List::class.java,
            CountryInfoItem::class.java,
        )
        // The last argument of each lookup names the property the adapter serves.
        listOfCountryInfoItemAdapter = moshi.adapter(
            countryListType,
            emptySet(),
            "countriesInfoList",
        )
        booleanAdapter = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "didSeamlesslyLogin",

        )
        nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )
        // This has the same Boolean type as booleanAdapter but carries the ForceStringToBoolean
        // qualifier, so Moshi returns whatever adapter is registered for that qualifier, and
        // Success may be read differently from DidSeamlesslyLogin.
        booleanAtForceStringToBooleanAdapter = moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            setOf(com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean()),
            "isSuccess",
        )
        nullableSeamlessLoginDataAdapter = moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )
        nullableCustomerPermissionItemAdapter = moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )
        intAdapter = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "tokenStatus",
        )
    }
}
