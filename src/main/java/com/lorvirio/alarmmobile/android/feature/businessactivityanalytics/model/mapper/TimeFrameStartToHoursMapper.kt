/*
 * Formats a millisecond timestamp, and the moment one hour later, as time-of-day strings in the
 * time zone given at construction. The pattern is read once from BaaTimeFormatHelper for the
 * Context. It is held in a single SimpleDateFormat that every call reuses. A null timestamp yields
 * null.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.utils.BaaTimeFormatHelper
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Maps a timestamp to a pair of formatted start and end times one hour apart
 */
class TimeFrameStartToHoursMapper(private val currentTimeZone: TimeZone, context: Context, timeFormatHelper: BaaTimeFormatHelper) :
    ModelMapper<Long?, Pair<String, String>?> {

    /**
     * The default locale is read when the mapper is built, so this instance keeps that locale for
     * all later calls.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat(timeFormatHelper.getTimeFormat(context), Locale.getDefault()).apply {
        timeZone = currentTimeZone
    }

    override fun invoke(value: Long?): Pair<String, String>? {
        return try {

            value?.let {
                // Create a GregorianCalendar and set its time to the given timestamp
                val startCal = GregorianCalendar()
                    .apply {
                        timeZone = currentTimeZone
                        time = Date(it)
                    }
                val endCal = GregorianCalendar()
                    .apply {
                        timeZone = currentTimeZone
                        time = Date(it)
                        // Adding one hour through the calendar carries past midnight, so 23:30
                        // gives an end time of 00:30.
                        add(Calendar.HOUR, 1)
                    }

                // Format the start and end times from the calendars
                val startDate = timeFormat.format(startCal.time)
                val endDate = timeFormat.format(endCal.time)

                // This return leaves invoke directly from inside let, so the elvis branch is
                // reached only when the value is null.
                return Pair(startDate, endDate)
            } ?: null
        } catch (e: ParseException) {
            BaseLogger.e("Error parsing date: ${e.message}")
            null
        }
    }
}
