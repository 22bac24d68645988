/*
 * Moshi-mapped model of one day of grouped event history, holding its time groups, date text and
 * activity-bar value under capitalized JSON keys.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemGroupEventHistoryDayItem(
    @Json(name = "TimeGroups")
    val timeGroups: List<SystemGroupTimeGroupItem> = mutableListOf(),

    @Json(name = "Date")
    val date: String? = null,

    @Json(name = "ActivityBar")
    val activityBar: Int? = null
)
