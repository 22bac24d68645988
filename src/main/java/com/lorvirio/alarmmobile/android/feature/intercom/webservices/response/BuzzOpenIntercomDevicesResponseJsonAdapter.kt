/*
 * Converts between JSON objects and BuzzOpenIntercomDevicesResponse instances with Moshi. fromJson
 * reads the object's keys in one pass, matches each against options by position and decodes its
 * value with one of the delegate adapters built in the constructor. Only when the whole object has
 * been read does it create a fresh response and copy across the values whose keys appeared. toJson
 * writes the same seven keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BuzzOpenIntercomDevicesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BuzzOpenIntercomDevicesResponse>() {
    /**
     * The position of each name is the index selectName returns in fromJson, and each nullable
     * field's seen0 bit is 1 shl that position. Reordering or inserting a name therefore means
     * renumbering both the when branches and the masks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * fromJson throws on a null result from this adapter instead of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * ErrorMessage and TokenRedirectUrl both use this one adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Success goes through the adapter registered for the ForceStringToBoolean qualifier rather
     * than the plain boolean one, both when reading and when writing.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
                    Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "tokenStatus")

    /**
     * The capacity 53 is the exact length: 21 characters for "GeneratedJsonAdapter(", 31 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("BuzzOpenIntercomDevicesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BuzzOpenIntercomDevicesResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Holds one bit per nullable field, set whenever its key appears, even with a JSON null.
        // This tells an explicit null apart from a missing key. Non-null fields need no bit
        // because their local staying null already means absent.
        var seen0: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is decoded again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the reader would be
                    // misplaced for the next hasNext.
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        // A present key with a JSON null fails the whole parse instead of falling
                        // back to the default.
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x40
                }
            }
        }
        reader.endObject()

        // The no-argument constructor supplies the defaults that survive for keys the JSON left
        // out.
        val returnValue = BuzzOpenIntercomDevicesResponse()

        // If only "Success": true arrived, this line and the tokenStatus line keep the
        // constructor's values.
        returnValue.didSeamlesslyLogin = didSeamlesslyLogin ?: returnValue.didSeamlesslyLogin
        // For {"ErrorMessage": null}, seen0 is 0x2 and errorMessage becomes null. With no
        // ErrorMessage key, the default stays.
        if (seen0 and 0x2 != 0) returnValue.errorMessage = errorMessage
        returnValue.isSuccess = isSuccess ?: returnValue.isSuccess
        if (seen0 and 0x8 != 0) returnValue.seamlessLoginData = seamlessLoginData
        if (seen0 and 0x10 != 0) returnValue.selectedCustomerPermissions = selectedCustomerPermissions
        returnValue.tokenStatus = tokenStatus ?: returnValue.tokenStatus
        // The JSON key TokenRedirectUrl lands in urlToken.
        if (seen0 and 0x40 != 0) returnValue.urlToken = urlToken
        return returnValue
    }

    override fun toJson(writer: JsonWriter, value_: BuzzOpenIntercomDevicesResponse?) {
        // A null response cannot be written here. Callers with possibly null values must go
        // through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written on every call, in options order, whatever the field values
        // are.
        writer.beginObject()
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
