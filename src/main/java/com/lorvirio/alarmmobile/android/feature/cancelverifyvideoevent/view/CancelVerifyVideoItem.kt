/*
 * Wraps one EscalatedEvent with its thumbnail URL and width so that the event row code can show it
 * through the RecentEventItem interface. The four overridden values are computed once, when the
 * item is constructed, from the wrapped event.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.RecentEventItem
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.EscalatedEvent
import com.lorvirio.alarmmobile.android.feature.history.HistoryHelperParams
import com.lorvirio.alarmmobile.android.feature.history.getEventGlyph
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.util.images.ImageUrl

import java.util.Date

data class CancelVerifyVideoItem(
    val eventItem: EscalatedEvent,
    val thumbnailUrl: ImageUrl?,
    val thumbnailWidth: Int
) : RecentEventItem {
    override val recentEventName = eventItem.deviceDescription.toString()
    override val recentEventDescription = eventItem.eventDescription
    override val recentEventGlyph = getEventGlyph(HistoryHelperParams(eventTypeId = eventItem.eventTypeId))
    /**
     * The escalation time comes from the event's UTC string and is parsed as a GMT XML date.
     */
    override val recentEventDate: Date = BaseDateUtils.parseGmtXmlDate(eventItem.escalatedEventDateUtc)
}
