/*
 * Converts a GetEventHistoryFiltersResponse to and from a JSON object with Moshi. The constructor
 * resolves one delegate adapter per field type from the Moshi instance. fromJson walks the object
 * once, matches each key against a fixed table of eight names, and stores each parsed value in a
 * local. It then builds a fresh response and copies in only what the JSON supplied. toJson writes
 * the same eight keys in table order, so the name table, the when branches and the writer calls
 * must stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetEventHistoryFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryFiltersResponse>() {
    /**
     * selectName returns a key's position in this list, so 0 is FilterList and 7 is
     * TokenRedirectUrl. Inserting or reordering a name shifts the meaning of every branch number
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FilterList",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")
    private val nullableListOfEventFilterItemAdapter: JsonAdapter<List<EventFilterItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventFilterItem::class.java), emptySet(), "filterList")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "errorMessage")
    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies the adapter registered
     * for that annotation instead of its built-in Boolean one. Only Success goes through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * The capacity of 52 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 30 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(52)
            .append("GeneratedJsonAdapter(").append("GetEventHistoryFiltersResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): GetEventHistoryFiltersResponse {
        var filterList: List<EventFilterItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell a key sent as null apart from a missing key. A key present with null
        // stores null on the response, while an absent key leaves the constructor's default in
        // place.
        var filterListIsSet = false
        var errorMessageIsSet = false
        var seamlessLoginDataIsSet = false
        var selectedCustomerPermissionsIsSet = false
        var urlTokenIsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // whole value must be skipped. Otherwise the next read would treat the value
                    // as a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filterList = this.nullableListOfEventFilterItemAdapter.fromJson(reader)
                    filterListIsSet = true
                }
                // DidSeamlesslyLogin, Success and TokenStatus are non-null. For these, an explicit
                // JSON null throws through Util.unexpectedNull, naming both the property and the
                // key, but a missing key does not throw.
                1 -> didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                    "DidSeamlesslyLogin",
                                    reader)
                2 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessageIsSet = true
                }
                3 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataIsSet = true
                }
                5 -> {
                    selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsIsSet = true
                }
                6 -> tokenStatus = this.intAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenIsSet = true
                }
            }
        }
        reader.endObject()
        // Example: for {"Success":true,"ErrorMessage":null,"X":1}, selectName returns 3, then 2,
        // then -1. isSuccess becomes true, and errorMessage is set to null because its flag is
        // true. X is skipped, and filterList, tokenStatus and the rest keep whatever the
        // no-argument constructor assigned.
        return GetEventHistoryFiltersResponse().apply {
            if (filterListIsSet) {
                this.filterList = filterList
            }
            // Non-null fields need no flag, because a sent null already threw. A null local can
            // only mean the key was absent, so the elvis keeps the current default.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageIsSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataIsSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsIsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenIsSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetEventHistoryFiltersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written every time, nullable ones included. Whether a null pair
        // appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("FilterList")
        this.nullableListOfEventFilterItemAdapter.toJson(writer, value_.filterList)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
