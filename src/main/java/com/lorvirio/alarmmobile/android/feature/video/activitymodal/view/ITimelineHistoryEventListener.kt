package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable

/**
 * Both load callbacks pass day-grouped lists, while a click reports a single item. Implementations
 * therefore handle day level and item level separately.
 */
interface ITimelineHistoryEventListener {

    /**
     * Called when timeline history events loaded successfully.
     * [events] initial set of events loaded.
     */
    fun onTimelineHistoryEventsLoaded(events: List<EventHistoryDayItemPresentable>)

    /**
     * Activity history loaded additional data when scrolled.
     * [updatedEvents] new list of events when old are fully loaded by paging.
     */
    fun onTimelineHistoryAdditionalEventsLoaded(updatedEvents: List<EventHistoryDayItemPresentable>)

    /**
     * User clicked on an event.
     * [item] selected event.
     */
    fun onTimelineHistoryEventClicked(item: EventHistoryItemPresentable)

    /**
     * Called once the user starts scrolling the Event Timeline list.
     */
    fun onTimelineHistoryListScrolled()

    /**
     * Adjusts the scrubber/event history binding to the current state of the event history items.
     */
    fun recreateScrubberHistoryLink()
}
