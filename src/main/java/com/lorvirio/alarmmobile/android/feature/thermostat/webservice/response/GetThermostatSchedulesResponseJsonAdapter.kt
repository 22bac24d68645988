/*
 * Converts between the JSON body of the thermostat schedules call and a
 * GetThermostatSchedulesResponse, using Moshi's streaming reader and writer. The constructor asks
 * Moshi for one child adapter per value type, and both directions share these adapters. In
 * fromJson, the JSON names in options are matched by index against the branches of the when block.
 * Reading fills local variables first, then copies them onto a freshly built response, so absent
 * keys keep that response's defaults. Writing sends the same sixteen keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetThermostatSchedulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetThermostatSchedulesResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches in fromJson. The names must also match exactly, case included: for
     * example "DeviceId" is index 8 and lands in deviceId. A key that is not in this list yields
     * -1.
     */
    private val options = JsonReader.Options.of("TemperatureMode", "IsTwoDay", "ThermostatScheduleTransitionsList", "ThermostatScheduleTemplateTwoDayFourSetpoint", "ThermostatScheduleTemplateSevenDayFourSetpoint", "ThermostatScheduleTemplateSevenDayTwoSetpoint", "ThermostatScheduleTemplateTwoDayTwoSetpoint", "ValidThermostat", "DeviceId", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * One instance serves all three integer keys: TemperatureMode, DeviceId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "temperatureMode")
    /**
     * Serves IsTwoDay, ValidThermostat and DidSeamlesslyLogin; Success does not use it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isTwoDay")
    /**
     * One list adapter serves the general transitions list and all four template lists, since each
     * holds ThermostatScheduleTransitionItem elements. Types.newParameterizedType keeps the
     * element type, so Moshi can pick the adapter for the items.
     */
    private val nullableListOfThermostatScheduleTransitionItemAdapter = moshi.adapter<List<ThermostatScheduleTransitionItem>?>(Types.newParameterizedType(List::class.java, ThermostatScheduleTransitionItem::class.java), emptySet(), "thermostatScheduleTransitionsList")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success alone is read through the adapter Moshi has registered for the ForceStringToBoolean
     * qualifier, so the JSON forms it accepts can differ from those of the other booleans.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    /**
     * Consumes exactly one JSON object. If a key appears twice, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): GetThermostatSchedulesResponse? {
        // Non-null fields are held in nullable locals, where null means the key was not seen.
        var temperatureMode: Int? = null
        var isTwoDay: Boolean? = null
        var thermostatScheduleTransitionsList: List<ThermostatScheduleTransitionItem>? = null
        // For nullable fields, null is a legal value, so a separate flag records whether the key
        // appeared. This lets an explicit JSON null clear a default, while an absent key leaves
        // the default in place.
        var thermostatScheduleTransitionsListSet = false
        var template24ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        var template24ScheduleTransitionListSet = false
        var template74ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        var template74ScheduleTransitionListSet = false
        var template72ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        var template72ScheduleTransitionListSet = false
        var template22ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        var template22ScheduleTransitionListSet = false
        var isValidThermostat: Boolean? = null
        var deviceId: Int? = null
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
                    // Both the name and the value of an unlisted key are skipped, so extra keys in
                    // the body do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the adapter yields null for a required field, Util.unexpectedNull builds
                    // a JsonDataException naming both the Kotlin property and the JSON key, and it
                    // is thrown.
                    temperatureMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("temperatureMode", "TemperatureMode", reader)
                }
                1 -> {
                    isTwoDay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTwoDay", "IsTwoDay", reader)
                }
                2 -> {
                    thermostatScheduleTransitionsList = nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
                    thermostatScheduleTransitionsListSet = true
                }
                3 -> {
                    // The JSON key TwoDayFourSetpoint fills template24. The next three follow the
                    // same pattern: SevenDayFour goes to template74, SevenDayTwo to template72 and
                    // TwoDayTwo to template22.
                    template24ScheduleTransitionList = nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
                    template24ScheduleTransitionListSet = true
                }
                4 -> {
                    template74ScheduleTransitionList = nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
                    template74ScheduleTransitionListSet = true
                }
                5 -> {
                    template72ScheduleTransitionList = nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
                    template72ScheduleTransitionListSet = true
                }
                6 -> {
                    template22ScheduleTransitionList = nullableListOfThermostatScheduleTransitionItemAdapter.fromJson(reader)
                    template22ScheduleTransitionListSet = true
                }
                7 -> {
                    isValidThermostat = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValidThermostat", "ValidThermostat", reader)
                }
                8 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                }
                9 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                10 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                11 -> {
                    // Success goes through the qualified adapter, not booleanAdapter, even though
                    // both produce a Boolean.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                12 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                13 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                14 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                15 -> {
                    // The JSON key TokenRedirectUrl is stored in the urlToken property.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        // Closes the object before building, so the reader is left positioned after it for any
        // caller that continues reading.
        reader.endObject()
        // The response is created with its no-argument constructor, so each field missing from the
        // JSON keeps whatever value that constructor gave it.
        val result = GetThermostatSchedulesResponse().apply {
            // The elvis operator keeps the default when the key was absent. For example, a body
            // without TemperatureMode leaves temperatureMode as constructed.
            this.temperatureMode = temperatureMode ?: this.temperatureMode
            this.isTwoDay = isTwoDay ?: this.isTwoDay
            // Assigns only when the key was present, even if its value was null. A missing key
            // therefore never wipes the default.
            if (thermostatScheduleTransitionsListSet) {
                this.thermostatScheduleTransitionsList = thermostatScheduleTransitionsList
            }
            if (template24ScheduleTransitionListSet) {
                this.template24ScheduleTransitionList = template24ScheduleTransitionList
            }
            if (template74ScheduleTransitionListSet) {
                this.template74ScheduleTransitionList = template74ScheduleTransitionList
            }
            if (template72ScheduleTransitionListSet) {
                this.template72ScheduleTransitionList = template72ScheduleTransitionList
            }
            if (template22ScheduleTransitionListSet) {
                this.template22ScheduleTransitionList = template22ScheduleTransitionList
            }
            this.isValidThermostat = isValidThermostat ?: this.isValidThermostat
            this.deviceId = deviceId ?: this.deviceId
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

    override fun toJson(writer: JsonWriter, value_: GetThermostatSchedulesResponse?) {
        // A null response is rejected here; callers that need to write null wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as options, and each property is sent back under the JSON
        // name it is read from. For example, urlToken is written as TokenRedirectUrl, so a written
        // body reads back into the same properties.
        writer.beginObject()
        writer.name("TemperatureMode")
        intAdapter.toJson(writer, value_.temperatureMode)
        writer.name("IsTwoDay")
        booleanAdapter.toJson(writer, value_.isTwoDay)
        writer.name("ThermostatScheduleTransitionsList")
        nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer, value_.thermostatScheduleTransitionsList)
        writer.name("ThermostatScheduleTemplateTwoDayFourSetpoint")
        nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer, value_.template24ScheduleTransitionList)
        writer.name("ThermostatScheduleTemplateSevenDayFourSetpoint")
        nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer, value_.template74ScheduleTransitionList)
        writer.name("ThermostatScheduleTemplateSevenDayTwoSetpoint")
        nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer, value_.template72ScheduleTransitionList)
        writer.name("ThermostatScheduleTemplateTwoDayTwoSetpoint")
        nullableListOfThermostatScheduleTransitionItemAdapter.toJson(writer, value_.template22ScheduleTransitionList)
        writer.name("ValidThermostat")
        booleanAdapter.toJson(writer, value_.isValidThermostat)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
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

    /**
     * The capacity of 52 is exactly the result's length: 21 characters for
     * "GeneratedJsonAdapter(", 30 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("GetThermostatSchedulesResponse").append(')')
}
}
