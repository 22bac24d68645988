/*
 * Converts BaseGetEventHistoryV2Response objects to and from JSON with Moshi. It covers
 * HistoryDays plus the same seven response fields that other response adapters handle. The
 * constructor resolves each field adapter once, and both directions then reuse them. fromJson
 * collects values by key index and applies them to a default-constructed response. toJson writes
 * all eight keys in the table's order.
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

class BaseGetEventHistoryV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseGetEventHistoryV2Response>() {
    /**
     * HistoryDays sits at index 0, so every common field's index is one higher than in adapters
     * without it. The when branches below must match this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "HistoryDays",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Parameterised List type, so Moshi delegates each element to the EventHistoryDayItem adapter.
     */
    private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryDayItem::class.java), emptySet(), "historyDays")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * Reused for TokenRedirectUrl as well.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success goes through the ForceStringToBoolean-qualified adapter, not booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("BaseGetEventHistoryV2Response").append(')')
    }

    override fun fromJson(reader: JsonReader): BaseGetEventHistoryV2Response? {
        reader.beginObject()
        // Null means "not seen" for the non-null fields. The Set flags record presence for the
        // nullable ones, where null is a legitimate value.
        var historyDays: List<EventHistoryDayItem>? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var didSeamlesslyLogin: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        var isSuccess: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for HistoryDays throws. An absent key instead leaves
                    // the empty ArrayList default.
                    historyDays = listOfEventHistoryDayItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("historyDays", "HistoryDays", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    // errorMessage is read with the same adapter as TokenRedirectUrl, at branch 7.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    // Throws if Success is explicitly null.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Any key outside the table is skipped with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults come from the no-arg constructor. For example, {"HistoryDays":[]} gives an
        // empty historyDays, and everything else keeps its constructor default.
        val result = BaseGetEventHistoryV2Response().also {
            it.historyDays = historyDays ?: it.historyDays
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // A present-but-null ErrorMessage clears the default to null. An absent one leaves the
            // default.
            if (errorMessageSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) {
                it.urlToken = urlToken
            }
        }
        return result
    }

    /**
     * Null input throws, so nullable responses need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: BaseGetEventHistoryV2Response?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written. Null nullable values appear only if the writer serializes
        // nulls.
        writer.beginObject()
        writer.name("HistoryDays")
        listOfEventHistoryDayItemAdapter.toJson(writer, value.historyDays)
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
        // urlToken goes back out under TokenRedirectUrl, the key it was read from.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
