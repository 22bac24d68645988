package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Object representation of the backend response from getting a par's step history for graphing.
 */
@JsonClass(generateAdapter = true)
data class AmbientCareReceiverStepsSummary(
    @Json(name = "AmbientCareReceiverId") val ambientCareReceiverId: Int = 0,
    @Json(name = "MovingAverageSteps") val movingAverageSteps: Int = -1,
    @Json(name = "ZoneInfoTimeZone") val timeZoneString: String = "",
    @Json(name = "Offset") val offset: Int = 0,
    @Json(name = "History") val history: List<StepsHistoryItem> = listOf()
)
