package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Alarm Recap trigger information
 */
@JsonClass(generateAdapter = true)
data class AlarmRecapTriggerInfo(
    @Json(name = "TimeIntervalUntilTrigger")
    val secondsUntilShow: Double = -1.0,

    @Json(name = "AlarmDateTimeUtc")
    val alarmTimeUtc: String = ""
) : BaseResponse()
