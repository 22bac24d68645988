/*
 * Holds a StartTime/EndTime pair of strings and a list of EventHistoryItem, mapped by Moshi;
 * absent keys leave null times and an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeGroupItem(
    @Json(name = "StartTime")
    val startTime: String? = null,
    @Json(name = "EndTime")
    val endTime: String? = null,
    @Json(name = "Events")
    var events: List<EventHistoryItem> = ArrayList()
)
