/*
 * Holds an alarm recap as read from JSON through a Moshi-generated adapter: the alarm id, start
 * and end dates kept as UTC strings, a completion flag, summary items and event history items.
 * Every property has a default, used when its key is absent, and all are read-only.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlarmRecapInfo(
    @param:Json(name = "AlarmId")
    val alarmId: Int = -1,

    @param:Json(name = "AlarmStartDateUtc")
    val alarmStartDateUtc: String = "",

    @param:Json(name = "AlarmEndDateUtc")
    val alarmEndDateUtc: String = "",

    @param:Json(name = "DidCompletePaa")
    val didCompletePaa: Boolean = false,

    @param:Json(name = "AlarmRecapSummaryItems")
    val summaryItems: List<AlarmRecapSummaryItem> = emptyList(),

    @param:Json(name = "AlarmRecapEventHistoryItems")
    val eventHistoryItems: List<EventHistoryItem> = emptyList()
)
