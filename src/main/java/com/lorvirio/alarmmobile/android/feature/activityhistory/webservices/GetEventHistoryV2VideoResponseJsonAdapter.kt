/*
 * Converts the event history JSON body to and from GetEventHistoryV2VideoResponse, whose
 * properties all come from GetEventHistoryV2Response. Reading is a single pass over the object's
 * names, each matched by index against the option list and decoded by a delegate adapter obtained
 * from Moshi when this adapter is built. A fresh instance is then created, and only supplied
 * values replace its defaults. Writing emits all nine properties under their JSON names. Because
 * fromJson constructs the subclass, callers that cast the result to GetEventHistoryV2VideoResponse
 * get that type.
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
 * GetEventHistoryV2VideoResponse GeneratedJsonAdapter
 */
class GetEventHistoryV2VideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryV2VideoResponse>() {
    /**
     * Index order here is the contract with the when branches in fromJson: "ActivityFlags" is 0
     * through "TokenRedirectUrl" at 8, and unmatched names return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ActivityFlags", "HistoryDays",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    private val nullableActivityFlagsAdapter: JsonAdapter<ActivityFlags?> = moshi.adapter<ActivityFlags>(ActivityFlags::class.java, emptySet(), "activityFlags")
    private val listOfEventHistoryDayItemAdapter: JsonAdapter<List<EventHistoryDayItem>> = moshi.adapter<List<EventHistoryDayItem>>(Types.newParameterizedType(List::class.java, EventHistoryDayItem::class.java), emptySet(), "historyDays")
    /**
     * The plain primitive Boolean adapter, used only for DidSeamlesslyLogin; Success uses the
     * qualified adapter below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")
    /**
     * One nullable String adapter serves both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")
    /**
     * The ForceStringToBoolean annotation makes Moshi choose the adapter registered for that
     * qualifier, so Success may be decoded differently from an unqualified Boolean.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")
    /**
     * Delegates are created once per adapter instance and reused on every call.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String {
        // 52 equals the final string length: 21 for the prefix, 30 for the class name and 1 for
        // ')'.
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("GetEventHistoryV2VideoResponse").append(')')
        }
    }

    /**
     * Nine locals hold decoded values until the object closes. Nothing is assigned to a result
     * while reading, so a parse failure midway produces no partly filled response.
     */
    override fun fromJson(reader: JsonReader): GetEventHistoryV2VideoResponse {
        var activityFlags: ActivityFlags? = null
        var historyDays: List<EventHistoryDayItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Flags exist only for nullable properties, where a null local would otherwise be
        // ambiguous between a missing name and an explicit null.
        var activityFlagsFlag = false
        var errorMessageFlag = false
        var seamlessLoginDataFlag = false
        var selectedCustomerPermissionsFlag = false
        var urlTokenFlag = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // skipName then skipValue consumes the unknown key and its entire value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    activityFlags = nullableActivityFlagsAdapter.fromJson(reader)
                    activityFlagsFlag = true
                }
                1 -> {
                    // A JSON null for HistoryDays throws a JsonDataException naming both the
                    // property and the JSON key. An absent key simply leaves the local null.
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
        // Example: for {"Success":true,"TokenRedirectUrl":null}, isSuccess becomes true and
        // urlToken is set to null because its flag is true. historyDays, tokenStatus and the rest
        // keep their constructor values.
        return GetEventHistoryV2VideoResponse().also {
            if (activityFlagsFlag) it.activityFlags = activityFlags
            it.historyDays = (historyDays ?: it.historyDays)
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
     * Passing null throws a NullPointerException rather than writing JSON null. Properties go out
     * in the same order as the option list, and null values are handed to the writer, which
     * follows its own serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, response: GetEventHistoryV2VideoResponse?) {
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
