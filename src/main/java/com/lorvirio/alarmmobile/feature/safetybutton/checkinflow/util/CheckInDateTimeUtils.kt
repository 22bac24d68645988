/*
 * Shared date helpers for check-ins. Times shown to the user are formatted in the device locale
 * and time zone. Server values are written in UTC with the US locale, and parsing goes through
 * BaseDateUtils. It also builds picker bounds and measures minute gaps.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object CheckInDateTimeUtils {
    private val TIME_ZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

    /**
     * Truncates to the whole minute after adding. For example, 10:07:45.300 plus 5 gives
     * 10:12:00.000; negative minutes go back.
     */
    fun getMinutesFromNowTime(minutes: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, minutes)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar.time
    }

    /**
     * Returns the last millisecond of next month in the default zone. For example, on Jan 31 the
     * month add clamps to Feb 28 or 29, then the fields are pushed to 23:59:59.999.
     */
    fun getEndOfNextMonthDate(): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 1)
        // Set after the month add, because getActualMaximum reads the maximum for the month the
        // calendar now holds.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND))

        return calendar.time
    }

    fun Date.formatTime(includeTimeZone: Boolean = false): String {
        val pattern = if (includeTimeZone)
            "h:mm a (z)"
        else
            "h:mm a"

        // A new formatter on each call, using the default locale and the device time zone.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(this)
    }


    fun Date.formatDate(): String {
        val format = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        return format.format(this)
    }

    fun Date.formatLongDate(): String {
        val format = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())
        return format.format(this)
    }

    fun Date.formatServerTime(): String {
        // The US locale keeps digits and symbols fixed whatever the device locale is.
        val format = SimpleDateFormat("HH:mm:ss", Locale.US)
        format.timeZone = TIME_ZONE_UTC

        return format.format(this)
    }

    fun Date.formatServerDate(): String {
        // The literal 'Z' matches the output only because the zone is set to UTC on the next line.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TIME_ZONE_UTC
        return format.format(this)
    }

    fun String.parseServerDate(): Date {
        return BaseDateUtils.parseGmtXmlDate(this)
    }

    fun Date.getMonthName(): String {
        val format = SimpleDateFormat("MMMM", Locale.getDefault())
        format.timeZone = TimeZone.getDefault()
        return format.format(this)
    }

    /**
     * Rounds to the nearest minute: 90 seconds is 1.5, which rounds to 2. The result is negative
     * when end is before start.
     */
    fun computeElapsedMinutes(start: Date, end: Date): Int {
        val difference = end.time - start.time
        val minutes = difference / (60 * 1000.0)
        return minutes.roundToInt()
    }
}
