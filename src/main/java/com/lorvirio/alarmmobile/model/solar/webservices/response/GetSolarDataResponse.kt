/*
 * Carries one solar data reply as nullable fields that default to null: unit labels for energy,
 * power and volume, current readings, weather, and summaries for today, yesterday, the past month
 * and the past year.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetSolarDataResponse(
    var energyUnit: String? = null,
    var powerUnit: String? = null,
    var volumeUnit: String? = null,
    var currentSolarData: CurrentSolarData? = null,
    var solarWeather: SolarWeatherNew? = null,
    var todaySolarSummary: SolarSessionSummary? = null,
    var yesterdaySolarSummary: SolarSessionSummary? = null,
    var pastMonthSolarSummary: SolarSessionSummary? = null,
    var pastYearSolarSummary: SolarSessionSummary? = null
) : BaseResponse()
