/*
 * Event-history response holding a list of days, each made of time groups of events.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseGetEventHistoryV2Response : BaseResponse() {

    @Json(name = "HistoryDays")
    var historyDays: List<EventHistoryDayItem> = ArrayList()

    /**
     * Throws NoSuchElementException if the day, group or event list it reaches is empty.
     */
    fun lastEventItem(): EventHistoryItem = historyDays.last().timeGroups.last().events.last()

    fun firstEventItem(): EventHistoryItem = historyDays.first().timeGroups.first().events.first()
}
