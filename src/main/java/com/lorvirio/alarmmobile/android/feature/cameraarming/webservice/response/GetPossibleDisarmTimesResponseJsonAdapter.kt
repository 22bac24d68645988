/*
 * Converts between a JSON object and GetPossibleDisarmTimesResponse with Moshi. fromJson sends
 * each recognised key to a per-type adapter and records whether nullable keys were present. It
 * then builds the object from the one constructor parameter and overwrites inherited properties
 * only for keys it saw. Unlike the arming-state adapter, it uses no bitmask or reflection, because
 * the single constructor parameter has no default and must appear in the JSON. toJson writes all
 * eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPossibleDisarmTimesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPossibleDisarmTimesResponse>() {
    /**
     * The position of each name is the number selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DisarmTimes",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The element type is given as the boxed Integer class, because the type argument of a
     * parameterized type must be a class.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "disarmTimes")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier routes Success through whichever adapter is registered
     * for that annotation rather than through booleanAdapter.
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

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetPossibleDisarmTimesResponse").append(')')
    }

    /**
     * Properties declared outside the constructor keep their defaults unless their key appears; a
     * JSON null for a non-nullable key throws as soon as it is read.
     */
    override fun fromJson(reader: JsonReader): GetPossibleDisarmTimesResponse {
        // Stays null until DisarmTimes is read, and this is how the missing-key check after the
        // loop detects its absence.
        var disarmTimes: List<Int>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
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
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // "DisarmTimes": null fails here with unexpectedNull, while a missing key fails
                // later with missingProperty, so the two errors tell the cases apart.
                0 -> disarmTimes = listOfIntAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("disarmTimes", "DisarmTimes", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // For input such as {"Success": true}, disarmTimes is still null at this point, so
        // missingProperty is thrown before any object is created.
        return GetPossibleDisarmTimesResponse(
            disarmTimes = disarmTimes ?: throw Util.missingProperty("disarmTimes",
                    "DisarmTimes", reader)
        ).apply {
                // Null means the key was absent, so the object's existing value is kept.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                // The flag lets an explicit JSON null overwrite the field while an absent key
                // leaves it unchanged.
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
    }

    /**
     * Rejects a null response with an exception; wrap the adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, response: GetPossibleDisarmTimesResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes the same key names that options matches, so fromJson can read the output back.
        writer.name("DisarmTimes")
        listOfIntAdapter.toJson(writer, response.disarmTimes)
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
