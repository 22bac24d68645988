/*
 * Works out how many days back a bar chart should start, measured from a fixed current time.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar

/**
 * The current time is captured once, at construction, so every call uses the same "now".
 */
class AmbientEventsHistoryUtil(
    private val currentTime: Long = BaseDateUtils.getCurrentTimeUtc().time
) {

    fun getBarChartStartDaysBehind(startDate: Long, maxDaysBehind: Int): Int {
        val currentTimeCalendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }

        val startDateCalendar = Calendar.getInstance().apply {
            timeInMillis = startDate
        }

        val timePeriodBehind =
            BaseDateUtils.daysBetween(startDateCalendar, currentTimeCalendar)

        // The result is limited to maxDaysBehind. A start date 30 days back with a maximum of 6
        // gives 6.
        return minOf(maxDaysBehind, timePeriodBehind)
    }

    companion object
}
