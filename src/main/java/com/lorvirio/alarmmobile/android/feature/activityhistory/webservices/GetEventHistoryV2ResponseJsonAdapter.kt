/*
 * Reads and writes the JSON body of an event history response as a GetEventHistoryV2Response.
 * fromJson walks the object's names once and matches each against a fixed option list. It decodes
 * each value with a per-field adapter obtained from Moshi at construction. It then builds the
 * response with its no-argument constructor and assigns only what the JSON supplied. toJson writes
 * every property back under the same JSON names in a fixed order; no per-call state is kept in
 * fields.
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

/**
 * GetEventHistoryV2Response GeneratedJsonAdapter
 */
class GetEventHistoryV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryV2Response>() {
    /**
     * selectName returns a position in this list, so the order here must match the numbered
     * branches in fromJson, and a name not listed yields -1. The last entry, TokenRedirectUrl, is
     * stored in the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ActivityFlags", "HistoryDays",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * Each delegate is looked up once here and reused. The trailing string is a field label passed
     * to Moshi with the lookup, not the JSON name.
     */
    private val nullableActivityFlagsAdapter: JsonAdapter<ActivityFlags?> = moshi.adapter<ActivityFlags>(ActivityFlags::class.java, emptySet(), "activityFlags")
    private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> = moshi.adapter<List<EventHistoryDayItem>>(Types.newParameterizedType(List::class.java, EventHistoryDayItem::class.java), emptySet(), "historyDays")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings with no
     * qualifier.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * Carries the ForceStringToBoolean qualifier, so Moshi returns whichever adapter is registered
     * for that annotation on Boolean. Success is read and written through it rather than through
     * the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String {
        // Capacity 47 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 25 for the class name and 1 for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("GetEventHistoryV2Response").append(')')
        }
    }

    /**
     * Throws a JsonDataException from Util.unexpectedNull when HistoryDays, DidSeamlesslyLogin,
     * Success or TokenStatus is an explicit JSON null; any of the nine names may be absent. If a
     * name appears twice, the later value wins, because each branch overwrites its local.
     */
    override fun fromJson(reader: JsonReader): GetEventHistoryV2Response {
        var activityFlags: ActivityFlags? = null
        var historyDays: List<EventHistoryDayItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an absent name apart from one present with null for the nullable
        // properties. A null local alone could not make that distinction, and only a present name
        // may overwrite the constructor default.
        var activityFlagsFlag = false
        var errorMessageFlag = false
        var seamlessLoginDataFlag = false
        var selectedCustomerPermissionsFlag = false
        var urlTokenFlag = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityFlags = nullableActivityFlagsAdapter.fromJson(reader)
                    activityFlagsFlag = true
                }
                // Non-nullable properties need no flag: because the elvis throw rejects a JSON
                // null, the local stays null only when the name never appeared.
                1 -> {
                    historyDays = listOfEventHistoryDayItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("historyDays", "HistoryDays", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                    reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageFlag = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataFlag = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsFlag = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenFlag = true
                }
            }
        }
        reader.endObject()
        // Example: {"ErrorMessage":null} sets errorMessage to null, while {} leaves whatever the
        // constructor assigned. A missing HistoryDays key falls back to the existing
        // it.historyDays through the elvis.
        return GetEventHistoryV2Response().also {
            if (activityFlagsFlag) it.activityFlags = activityFlags
            it.historyDays = historyDays ?: it.historyDays
            it.didSeamlesslyLogin = (didSeamlesslyLogin ?: it.didSeamlesslyLogin)
            if (errorMessageFlag) it.errorMessage = errorMessage
            it.isSuccess = (isSuccess ?: it.isSuccess)
            if (seamlessLoginDataFlag) it.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsFlag) it.selectedCustomerPermissions = selectedCustomerPermissions
            it.tokenStatus = (tokenStatus ?: it.tokenStatus)
            if (urlTokenFlag) it.urlToken = urlToken
        }
    }

    /**
     * A null response throws at once, and callers that need nulls must wrap this adapter with
     * nullSafe(). All nine properties are written in option-list order, null ones included, and
     * the writer's serializeNulls setting decides whether null-valued names appear.
     */
    override fun toJson(writer: JsonWriter, response: GetEventHistoryV2Response?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ActivityFlags")
        nullableActivityFlagsAdapter.toJson(writer, response.activityFlags)
        writer.name("HistoryDays")
        listOfEventHistoryDayItemAdapter.toJson(writer, response.historyDays)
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
