/*
 * Decides whether an event time falls on or after midnight a given number of days ago, in the
 * default time zone.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.GregorianCalendar

class AmbientEventsTimeUtil {

    /**
     * This calendar is reused and changed on every call, so one instance should not serve
     * concurrent calls.
     */
    private val daysCalendar = GregorianCalendar()

    private val eventCalendar = GregorianCalendar()

    fun isFromThePastXDays(eventTime: Long, daysInThePast: Int): Boolean {
        daysCalendar.apply {
            timeInMillis = BaseDateUtils.getCurrentTimeUtc().time
            // The cutoff is hour 0, minute 0, daysInThePast days back in the default zone. Seconds
            // and milliseconds are zero.
            add(Calendar.DAY_OF_YEAR, -daysInThePast)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        eventCalendar.timeInMillis = eventTime

        // With daysInThePast 0, the cutoff is today's midnight. With daysInThePast 1, it is
        // yesterday's midnight.
        return eventTime >= daysCalendar.timeInMillis
    }

    companion object
}
