/*
 * Reads and writes GetSevereWeatherAlertResponse as JSON with Moshi, covering the alert data plus
 * the BaseResponse fields. fromJson walks the object once, matching each key against a fixed name
 * list and decoding it with a per-type adapter into locals. It then builds the response and copies
 * over only what the JSON supplied. toJson writes all eight keys in the same order as that list.
 * The delegate adapters are looked up once from the Moshi instance at construction and reused on
 * every call.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects.SevereWeatherAlertData
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetSevereWeatherAlertResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetSevereWeatherAlertResponse>() {

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson; for example "Success" is 3 and "TokenRedirectUrl" is 7, and keys
     * not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SevereWeatherAlertData",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val severeWeatherAlertDataAdapter: JsonAdapter<SevereWeatherAlertData> = moshi.adapter<SevereWeatherAlertData>(SevereWeatherAlertData::class.java, emptySet(), "severeWeatherAlertData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Success goes through an adapter looked up with the ForceStringToBoolean qualifier, while
     * DidSeamlesslyLogin uses the plain boolean adapter above.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "tokenStatus")

    override fun toString(): String {
        // The 51 is only the builder's starting capacity; the result is fixed text naming this
        // adapter.
        return StringBuilder(51).apply {
            append("GeneratedJsonAdapter(")
            append("GetSevereWeatherAlertResponse")
            append(')')
        }.toString()
    }

    /**
     * Decodes one JSON object; keys may come in any order, and a key seen twice keeps its last
     * value because each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): GetSevereWeatherAlertResponse {
        var severeWeatherAlertDataModel: SevereWeatherAlertData? = null
        // For keys whose JSON null is rejected below, a null local after the loop can only mean
        // the key was absent.
        var didSeamlesslyLogin: Boolean? = null

        // for the nullable variables, we need to track if they were specifically called out in the
        // json as being null vs just never being in the json. The latter case means they should not
        // be changed; the former case means they should be made explicitly null
        var errorMessageProvided = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataProvided = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsProvided = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlTokenProvided = false
        var urlToken: String? = null

        // beginObject throws if the input is not a JSON object, so a bare array or scalar fails
        // before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    severeWeatherAlertDataModel = severeWeatherAlertDataAdapter.fromJson(reader)
                    // An explicit JSON null here throws instead of falling back to the default
                    // alert data; only a missing key reaches the default branch below.
                    severeWeatherAlertDataModel = severeWeatherAlertDataModel
                            ?: throw Util.unexpectedNull("severeWeatherAlertData", "SevereWeatherAlertData", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    didSeamlesslyLogin = didSeamlesslyLogin
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessageProvided = true
                    errorMessage = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    // As with the other non-null fields, a null Success aborts parsing with a
                    // JsonDataException naming both the property and the JSON key.
                    isSuccess = isSuccess
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginDataProvided = true
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                }
                5 -> {
                    selectedCustomerPermissionsProvided = true
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    tokenStatus = tokenStatus
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlTokenProvided = true
                    urlToken = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // initialize the result with the default alert data
        // if severeWeatherAlertDataModel ends up being null
        val result: GetSevereWeatherAlertResponse = if (severeWeatherAlertDataModel != null) {
            GetSevereWeatherAlertResponse(severeWeatherAlertDataModel)
        } else {
            GetSevereWeatherAlertResponse()
        }
        // Non-null fields fall back to what BaseResponse already holds when absent; nullable
        // fields change only when their key was present, even if its value was null. For example
        // {"ErrorMessage": null} clears errorMessage, while having no ErrorMessage key leaves it
        // as constructed.
        result.apply {
            // BaseResponse properties:
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageProvided) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataProvided) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsProvided) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenProvided) {
                this.urlToken = urlToken
            }
        }
        return result
    }

    /**
     * Writes every key in the fixed order of the options list, with TokenRedirectUrl taken from
     * the urlToken property; whether null values of the nullable fields appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, response: GetSevereWeatherAlertResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SevereWeatherAlertData")
        severeWeatherAlertDataAdapter.toJson(writer, response.severeWeatherAlertData)

        // BaseResponse properties:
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
        intAdapter.toJson(writer, response.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)

        writer.endObject()
    }
}
