/*
 * Formats saved-clip timestamps for display by delegating to AlarmDateUtils, reading the device's
 * 12/24-hour preference from the context on each call. The filter variants produce either a time
 * or a weekday-plus-date string. The detail variant joins a time and a numeric date.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.TimeZone

object SavedClipDateUtils {

    /**
     * Passes false as the second flag, where the detail formatter passes true for the same
     * argument.
     */
    fun getSavedClipFilterTimeFormatted(context: Context, timeMillis: Long, timeZone: TimeZone): String =
        AlarmDateUtils.getTimeFormatted(timeMillis, false, BaseDateUtils.is24HourFormat(context), timeZone)

    fun getSavedClipFilterTimeFormatted(context: Context, time: Date, timeZone: TimeZone): String =
        AlarmDateUtils.getTimeFormatted(time, false, BaseDateUtils.is24HourFormat(context), timeZone)

    fun getSavedClipFilterTimeFormatted(context: Context, timeMillis: Long): String =
        AlarmDateUtils.getTimeFormatted(timeMillis, false, BaseDateUtils.is24HourFormat(context))

    fun getSavedClipFilterDateFormatted(context: Context, timeMillis: Long): String {
        // Android DateUtils flags: date with year and weekday, with the month and weekday names
        // abbreviated.
        val dateFormatterFlags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
            DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_ABBREV_ALL
        return AlarmDateUtils.getDateFormatted(context, timeMillis, dateFormatterFlags)
    }

    fun getSavedClipDetailDateTimeFormatted(context: Context, timeMillis: Long, timeZone: TimeZone): String {
        val timeStamp =
            AlarmDateUtils.getTimeFormatted(timeMillis, true, BaseDateUtils.is24HourFormat(context), timeZone)
        // Numeric date with year; both halves use the same time zone, so they describe one
        // instant.
        val dateFormatterFlags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
            DateUtils.FORMAT_NUMERIC_DATE
        val dateStamp = AlarmDateUtils.getDateFormatted(context, timeMillis, dateFormatterFlags, timeZone)
        // Time comes first, then a single space, then the date.
        return "$timeStamp $dateStamp"
    }
}
