/*
 * Pairs one time frame's start and actual count with an optional historical count and an optional
 * OnlyFirstWeek value, which Moshi reads from capitalized JSON keys.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarGraphCoupling(
    @Json(name = "TimeFrameStart")
    val timeFrameStart: String,

    @Json(name = "ActualDatum")
    val data: Int,

    @Json(name = "HistoricalDatum")
    val historicalData: Int?,

    @Json(name = "OnlyFirstWeek")
    val onlyFirstWeek: OnlyFirstWeek?,
)
