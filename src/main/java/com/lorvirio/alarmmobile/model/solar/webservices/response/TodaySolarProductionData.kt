/*
 * Maps a JSON response of today's solar production totals, current output and their unit strings
 * onto a mutable data class, with a Moshi-generated adapter.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys absent from the JSON keep the defaults: zero for numbers and status, null for units.
 */
@JsonClass(generateAdapter = true)
data class TodaySolarProductionData(

    @Json(name = "TotalProductionToday")
    var totalProductionToday: Double = 0.0,

    @Json(name = "CurrentProductionOutput")
    var currentProductionOutput: Double = 0.0,

    @Json(name = "SolarResponseStatusValue")
    var solarResponseStatusValue: Int = 0,


    @Json(name = "EnergyUnit")
    var energyUnit: String? = null,

    @Json(name = "PowerUnit")
    var powerUnit: String? = null,


)
