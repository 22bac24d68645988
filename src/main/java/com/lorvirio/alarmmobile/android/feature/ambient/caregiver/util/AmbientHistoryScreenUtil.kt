package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object AmbientHistoryScreenUtil {

    /**
     * Returns short day-name labels for consecutive days.
     *
     * @param daysBack The number of days to go back in time from today.
     * @param extraDays The number of labels after the first one.
     *
     */
    fun getFormattedDayLabels(daysBack: Int, extraDays: Int, timeZoneString: String = ""): List<String> {
        val formatter = SimpleDateFormat("EEE", Locale.getDefault())
        // An empty string keeps the formatter's default time zone.
        if (timeZoneString.isNotEmpty()) {
            formatter.timeZone = TimeZone.getTimeZone(timeZoneString)
        }
        val now = BaseDateUtils.getCurrentTimeUtc().time
        // Example: daysBack 6 and extraDays 6 give seven labels, from six days ago to today. Each
        // step moves one calendar day in the formatter's time zone.
        val calendar = Calendar.getInstance(formatter.timeZone)
        calendar.timeInMillis = now
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack)

        val result = mutableListOf<String>()
        repeat(extraDays + 1) {
            result.add(formatter.format(calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return result
    }
}
