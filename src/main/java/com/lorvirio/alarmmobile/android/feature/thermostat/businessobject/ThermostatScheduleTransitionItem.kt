/*
 * Mutable, Serializable schedule transition record whose properties map to capitalised JSON keys,
 * read and written by the paired Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Every property has a default, so absent keys still produce an object; only the device id list is
 * nullable.
 */
@JsonClass(generateAdapter = true)
data class ThermostatScheduleTransitionItem(
    @Json(name = "DayOfWeek")
    var dayOfWeek: Int = 0,
    @Json(name = "EndTime")
    var endTime: Int = 0,
    @Json(name = "SetpointConvertedDecimal")
    var setpointConvertedDecimal: Double = 0.0,
    @Json(name = "SetpointType")
    var setpointType: Int = 0,
    @Json(name = "RtsDeviceIdsArray")
    var rtsDeviceIdsArray: List<Int>? = null,
    @Json(name = "ComboLogic")
    var comboLogic: Int = 0
) : Serializable
