/*
 * Models the JSON reply to GetThermostatSchedules. It carries the device fields inherited from
 * BaseThermostatResponse, a temperature mode, a two-day flag and several transition lists. Moshi
 * fills each list from its own JSON name through a generated adapter. Each of the four template
 * lists falls back to the general ThermostatScheduleTransitionsList when its own key is missing or
 * null, so callers can read any template property without a null check of their own.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetThermostatSchedulesResponse : BaseThermostatResponse() {

    @Json(name ="TemperatureMode")
    var temperatureMode: Int = 0

    @Json(name = "IsTwoDay")
    var isTwoDay: Boolean = false

    @Json(name = "ThermostatScheduleTransitionsList")
    var thermostatScheduleTransitionsList: List<ThermostatScheduleTransitionItem>? = null

    @Json(name = "ThermostatScheduleTemplateTwoDayFourSetpoint")
    var template24ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        get() {
            // For example, if only ThermostatScheduleTransitionsList holds three items, this
            // getter returns those three items. If both lists are null, it returns null.
            if (field == null) {
                return thermostatScheduleTransitionsList
            }
            return field
        }

    @Json(name = "ThermostatScheduleTemplateSevenDayFourSetpoint")
    var template74ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        get() {
            if (field == null) {
                return thermostatScheduleTransitionsList
            }
            return field
        }

    @Json(name = "ThermostatScheduleTemplateSevenDayTwoSetpoint")
    var template72ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        get() {
            if (field == null) {
                return thermostatScheduleTransitionsList
            }
            return field
        }

    @Json(name = "ThermostatScheduleTemplateTwoDayTwoSetpoint")
    var template22ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null
        get() {
            if (field == null) {
                return thermostatScheduleTransitionsList
            }
            return field
        }
}
