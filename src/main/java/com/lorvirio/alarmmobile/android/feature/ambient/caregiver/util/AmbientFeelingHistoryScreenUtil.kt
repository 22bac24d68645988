package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model.AmbientFeelingHistoryAdapterItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.max

class AmbientFeelingHistoryScreenUtil(private val ambientUtils: AmbientUtils = AmbientUtils()) {
    companion object

    /**
     * Builds items newest day first. feelingEvents must be ordered oldest first, because the
     * newest event is read from the end and the first element is taken as the oldest.
     */
    fun getFeelingHistoryAdapterItems(
        feelingEvents: List<FeelingEvent>,
        to: Long,
        installedOnTime: Long
    ): List<AmbientFeelingHistoryAdapterItem> {
        // The default end time is the 'to' timestamp.
        val lastEndTime = Calendar.getInstance().apply { timeInMillis = to }
        // The default start time is now.
        val lastStartTime = Calendar.getInstance()
        // setUpFeelingHistoryAdapterItems moves both calendars, so they are reassigned below
        // before the trailing gap is computed.
        val slots = setUpFeelingHistoryAdapterItems(feelingEvents, lastStartTime, lastEndTime)
        lastStartTime.timeInMillis = feelingEvents.firstOrNull()?.feelingTimestamp ?: to
        // History range starts at the later of installedOnTime and the last month (29 days + the current day = 30 days).
        lastEndTime.timeInMillis = max(
            installedOnTime,
            to - TimeUnit.DAYS.toMillis(29)
        )
        // Example: with to at noon on day D, the range starts at noon on D-29. An installedOnTime
        // later than that moves the start to the install time.
        val endTime = Calendar.getInstance().apply { timeInMillis = lastEndTime.timeInMillis }
        val startTime = Calendar.getInstance().apply { timeInMillis = lastStartTime.timeInMillis }
        // daysDiff represents the difference between the last event slot (lastEndTime) and the last start time slot
        // with events (lastStartTime).
        val daysDiff = BaseDateUtils.daysBetween(endTime, startTime)
        if (daysDiff > 0) {
            // There are days with no events. Add a special adapter item spanning the oldest days without events.
            if(feelingEvents.isNotEmpty()) {
                // The day of the oldest event is already filled, so the empty range starts the day before.
                lastStartTime.add(Calendar.DAY_OF_YEAR, -1)
            }
            val daysWithNoEventsItem = AmbientFeelingHistoryAdapterItem().apply {
                firstDayWithNoEvents = lastStartTime.timeInMillis
                // daysDiff > 1 means that the lastEndTime date is at least 2 days before the lastStartTime date,
                // in this case we put the space by adding the lastEndTime date.
                if (daysDiff > 1) {
                    lastDayWithNoEvents = lastEndTime.timeInMillis
                }
            }
            slots.add(daysWithNoEventsItem)
        } else if (feelingEvents.isEmpty() && ambientUtils.isToday(installedOnTime)) {
            // No events since the install day, which is today.
            val daysWithNoEventsItem = AmbientFeelingHistoryAdapterItem().apply {
                firstDayWithNoEvents = installedOnTime
            }
            slots.add(daysWithNoEventsItem)
        }
        return slots
    }

    private fun setUpFeelingHistoryAdapterItems(
        allFeelingEvents: List<FeelingEvent>,
        calendarStartSlot: Calendar,
        calendarEndSlot: Calendar,
    ): ArrayList<AmbientFeelingHistoryAdapterItem> {
        val slots = ArrayList<AmbientFeelingHistoryAdapterItem>()
        var itemIndex = 0
        // The previous time of day is reset for each day and starts unset. An event is dropped
        // when its hour, minute and second match the last one added on that day.
        var previousFeelingHour = -1
        var previousFeelingMins = 0
        var previousFeelingSecs = 0
        var i = allFeelingEvents.size - 1
        while (i >= 0) {
            slots.add(AmbientFeelingHistoryAdapterItem())
            calendarStartSlot.timeInMillis = allFeelingEvents[i].feelingTimestamp
            // Only the day of year is compared, not the year.
            if (calendarEndSlot.get(Calendar.DAY_OF_YEAR) == calendarStartSlot.get(Calendar.DAY_OF_YEAR)) {
                // Cycle events on the same day
                previousFeelingHour = -1
                do {
                    val currentFeelingHours = calendarStartSlot.get(Calendar.HOUR_OF_DAY)
                    val currentFeelingMins = calendarStartSlot.get(Calendar.MINUTE)
                    val currentFeelingSecs = calendarStartSlot.get(Calendar.SECOND)
                    // Both are feeling events with the same timestamp. This is sent as empty event. Add only the first one.
                    if (currentFeelingHours != previousFeelingHour || currentFeelingMins != previousFeelingMins || currentFeelingSecs != previousFeelingSecs) {
                        val lastItem: AmbientFeelingHistoryAdapterItem = slots[itemIndex]
                        lastItem.feelingEvents.add(allFeelingEvents[i])
                        previousFeelingHour = currentFeelingHours
                        previousFeelingMins = currentFeelingMins
                        previousFeelingSecs = currentFeelingSecs
                    }
                    i--
                    if (i < 0) break
                    calendarStartSlot.timeInMillis = allFeelingEvents[i].feelingTimestamp
                } while (calendarEndSlot.get(Calendar.DAY_OF_YEAR) == calendarStartSlot.get(Calendar.DAY_OF_YEAR))
                // Steps the expected day back by one, so the next pass checks the following older
                // day.
                calendarEndSlot.add(Calendar.DAY_OF_MONTH, -1)
            } else {
                // No feelings on this slot. Add a day with no events.
                val previousItem: AmbientFeelingHistoryAdapterItem = slots[itemIndex]
                // This slot becomes a gap running from the expected day back to the day after the
                // event.
                previousItem.firstDayWithNoEvents = calendarEndSlot.timeInMillis
                calendarStartSlot.timeInMillis = allFeelingEvents[i].feelingTimestamp
                calendarStartSlot.add(Calendar.DAY_OF_MONTH, 1)
                // When the day after the event is the expected day itself, the gap is one day long
                // and lastDayWithNoEvents stays unset.
                if (!(calendarEndSlot.get(Calendar.DAY_OF_YEAR) == calendarStartSlot.get(Calendar.DAY_OF_YEAR))) {
                    val currentItem: AmbientFeelingHistoryAdapterItem = slots[itemIndex]
                    currentItem.lastDayWithNoEvents = calendarStartSlot.timeInMillis
                }
                // i is not decremented, so the next pass finds the event on the expected day and
                // opens a new slot for it.
                calendarEndSlot.timeInMillis = allFeelingEvents[i].feelingTimestamp
            }
            itemIndex++
        }
        return slots
    }
}
