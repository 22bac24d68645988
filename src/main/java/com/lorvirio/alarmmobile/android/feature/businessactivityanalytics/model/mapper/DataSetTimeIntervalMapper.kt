/*
 * Turns a pair of epoch-millisecond instants into a short date-range label in the time zone given
 * to the constructor. invoke places both instants in calendars set to that zone, compares the
 * month first and then the day of month, and hands the Date values to one of three formatters. The
 * two SimpleDateFormat fields share that zone and the default locale and are reused on every call,
 * so labels agree with the calendar comparison.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DataSetTimeIntervalMapper(private val currentTimeZone: TimeZone) : ModelMapper<Pair<Long, Long>, String> {

    /**
     * Full month name plus two-digit day, e.g. "March 05" in an English locale; dayFormat gives
     * only the day, e.g. "09".
     */
    private val monthDayFormat = SimpleDateFormat("MMMM dd", Locale.getDefault()).apply {
        this.timeZone = currentTimeZone
    }
    private val dayFormat = SimpleDateFormat("dd", Locale.getDefault()).apply {
        this.timeZone = currentTimeZone
    }

    override fun invoke(timeInterval: Pair<Long, Long>): String {
        val intervalDateStart = timeInterval.first
        val intervalDateEnd = timeInterval.second
        return try {
            val start = GregorianCalendar()
            // The zone is set on each calendar so that MONTH and DAY_OF_MONTH are read in the same
            // zone the formatters print in; an instant near midnight can fall on different days in
            // different zones.
            start.timeZone = currentTimeZone
            start.timeInMillis = intervalDateStart

            val end = GregorianCalendar()
            end.timeZone = currentTimeZone
            end.timeInMillis = intervalDateEnd

            // Example: March 30 to April 2 gives "March 30 - April 02"; March 3 to March 9 gives
            // "March 03 - 09"; two instants on March 3 give "March 03".
            return if (start[Calendar.MONTH] != end[Calendar.MONTH]) {
                formatDatesDifferentMonth(start.time, end.time)
            } else if (start[Calendar.DAY_OF_MONTH] != end[Calendar.DAY_OF_MONTH]) {
                formatDatesSameMonthDifferentDay(start.time, end.time)
            } else {
                formatDatesSameDay(start.time)
            }
        } catch (parseException: ParseException) {
            BaseLogger.e("Error parsing date: ${parseException.message}")
            ""
        }
    }

    /**
     * Returns an empty string if either date is null; the same holds for
     * formatDatesSameMonthDifferentDay, and formatDatesSameDay does the same for a null start.
     */
    internal fun formatDatesDifferentMonth(start: Date?, end: Date?): String {
        return if (start != null && end != null) {
            "${monthDayFormat.format(start)} - ${monthDayFormat.format(end)}"
        } else {
            ""
        }
    }

    internal fun formatDatesSameDay(start: Date?): String {
        return start?.let { monthDayFormat.format(it) } ?: ""
    }

    internal fun formatDatesSameMonthDifferentDay(start: Date?, end: Date?): String {
        return if (start != null && end != null) {
            "${monthDayFormat.format(start)} - ${dayFormat.format(end)}"
        } else {
            ""
        }
    }
}
