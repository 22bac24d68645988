/*
 * Maps day items from the web service into day presentables, keeping the input order at every
 * level. Each day's date and each time group's bounds are parsed with
 * BaseDateUtils.parseGmtXmlDate. Individual events are handed to the injected
 * EventHistoryItemToPresentableMapper, so any change to per-event mapping belongs in that class,
 * not here.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.TimeGroupItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryDayItem
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

class EventHistoryDayItemToPresentableMapper(
    private val eventHistoryItemToPresentableMapper: EventHistoryItemToPresentableMapper,
) : ModelMapper<List<EventHistoryDayItem>, List<EventHistoryDayItemPresentable>> {

    override fun invoke(inputModel: List<EventHistoryDayItem>): List<EventHistoryDayItemPresentable> {
        return inputModel.map {
            EventHistoryDayItemPresentable(
                date = BaseDateUtils.parseGmtXmlDate(it.date),
                timeGroups = it.timeGroups.map { timeGroup ->
                    TimeGroupItemPresentable(
                        startTime = BaseDateUtils.parseGmtXmlDate(timeGroup.startTime).time,
                        endTime = BaseDateUtils.parseGmtXmlDate(timeGroup.endTime).time,
                        events = timeGroup.events.map { event ->
                            eventHistoryItemToPresentableMapper(event)
                        }
                    )
                },
                activityBar = it.activityBar
            )
        }
    }
}
