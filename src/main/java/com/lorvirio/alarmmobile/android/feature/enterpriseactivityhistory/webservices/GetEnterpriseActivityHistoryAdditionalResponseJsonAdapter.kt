/*
 * Converts GetEnterpriseActivityHistoryAdditionalResponse to and from JSON with Moshi, mapping ten
 * capitalized wire names to properties. fromJson reads each field into a local, and flags record
 * which nullable fields appeared. It then builds a default instance and overwrites only the fields
 * the JSON supplied, so absent keys keep the instance's defaults. HistoryDays, DidSeamlesslyLogin,
 * Success and TokenStatus may be missing, but reading fails if any of them is an explicit null.
 * toJson writes every name in the same fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.SystemGroupEventHistoryDayItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("RedundantVisibilityModifier")
class GetEnterpriseActivityHistoryAdditionalResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEnterpriseActivityHistoryAdditionalResponse>() {

    /**
     * Order matters: selectName returns a name's index in this list and fromJson's when branches
     * are keyed by those indices, for example "Success" is 5 and "TokenRedirectUrl" is 9.
     */
    private val options = JsonReader.Options.of(
            "HistoryDays",
            "InvalidEventFilters",
            "TimeZone",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * The last argument is the Kotlin property name, which Moshi uses when reporting errors for
     * this adapter.
     */
    private val listOfSystemGroupEventHistoryDayItemAdapter: JsonAdapter<List<SystemGroupEventHistoryDayItem>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SystemGroupEventHistoryDayItem::class.java),
            emptySet(), "historyDays")

    /**
     * Generic type arguments must be reference types, so the list element is the boxed Integer
     * class from javaObjectType.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "invalidEventFilters")

    /**
     * This one instance serves TimeZone, ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timezone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Same primitive boolean type as booleanAdapter, but qualified with ForceStringToBoolean, so
     * Moshi resolves the adapter registered for that qualifier, used only for Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> = moshi.adapter(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")

    /**
     * Primitive int adapter for TokenStatus, so a JSON null there cannot yield a value.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "GetEnterpriseActivityHistoryAdditionalResponse" + ")"
    }

    /**
     * A null local cannot tell a missing key from a key whose value is null, so each nullable
     * field has a set flag. For example, "ErrorMessage": null clears the default message, while no
     * ErrorMessage key keeps it.
     */
    override fun fromJson(reader: JsonReader): GetEnterpriseActivityHistoryAdditionalResponse {
        reader.beginObject()
        var historyDays: List<SystemGroupEventHistoryDayItem>? = null
        var invalidEventFilters: List<Int>? = null
        var timezone: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isInvalidEventFiltersSet = false
        var isTimezoneSet = false
        var isErrorMessageSet = false
        var isSeamlessLoginDataSet = false
        var isSelectedCustomerPermissionsSet = false
        var isUrlTokenSet = false
        while (reader.hasNext()) {
            // selectName matches the next key against options without allocating a string, and
            // returns -1 for a key not in the list.
            when (reader.selectName(options)) {
                // A missing HistoryDays key is fine, but an explicit null throws through
                // unexpectedNull, which names both the property and the JSON key.
                0 -> historyDays = listOfSystemGroupEventHistoryDayItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("historyDays",
                                "HistoryDays", reader)
                1 -> {
                    invalidEventFilters = nullableListOfIntAdapter.fromJson(reader)
                    isInvalidEventFiltersSet = true
                }

                2 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    isTimezoneSet = true
                }
                3 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }
                5 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess",
                                "Success", reader)
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }
                8 -> tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus",
                                "TokenStatus", reader)
                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenSet = true
                }
                -1 -> {
                    // Both the name and its whole value, even a nested object or array, are
                    // consumed so that unknown keys are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GetEnterpriseActivityHistoryAdditionalResponse().apply {
            // A parsed list is copied into a new mutable list; if the key was absent the instance
            // keeps its own default list.
            this.historyDays = historyDays?.toMutableList() ?: this.historyDays
            if (isInvalidEventFiltersSet) {
                this.invalidEventFilters = invalidEventFilters
            }
            if (isTimezoneSet) {
                this.timezone = timezone
            }
            // For required fields an explicit null has already thrown, so a null local can only
            // mean the key was absent, and the elvis operator keeps the default.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (isErrorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if(isSeamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if(isSelectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if(isUrlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Passes every property, whether null or not, to its adapter under the same ten names; whether
     * nulls reach the output depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetEnterpriseActivityHistoryAdditionalResponse?) {
        if (value_ == null) {
            // Only a null whole object is rejected here; wrapping this adapter with nullSafe makes
            // such values write as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HistoryDays")
        listOfSystemGroupEventHistoryDayItemAdapter.toJson(writer, value_.historyDays)
        writer.name("InvalidEventFilters")
        nullableListOfIntAdapter.toJson(writer, value_.invalidEventFilters)
        writer.name("TimeZone")
        nullableStringAdapter.toJson(writer, value_.timezone)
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
