/*
 * Formats server dates for display: GMT XML date strings are parsed by BaseDateUtils, and times
 * are rendered in the time zone from AlarmDateUtils with a 24-hour or 12-hour pattern chosen from
 * the device setting. Dates go through the shared AlarmDateUtils formatter instead.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.util

import android.content.Context
import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.text.SimpleDateFormat
import java.util.Locale

class RvmDateTimeHelper(private val context: Context) {

    fun provideTime(gmtXmlDate: String): String {
        val timeFormat = getTimeFormat(context)
        return BaseDateUtils.parseGmtXmlDate(gmtXmlDate).let {
            // A new SimpleDateFormat is built on each call, so no formatter state is shared
            // between calls or threads.
            val time = SimpleDateFormat(timeFormat, Locale.getDefault())
            time.timeZone = AlarmDateUtils.getTimeZone()
            time.format(it)
        }
    }

    fun provideTime(timestampMillis: Long): String {
        val timeFormat = getTimeFormat(context)
        val time = SimpleDateFormat(timeFormat, Locale.getDefault())
        time.timeZone = AlarmDateUtils.getTimeZone()
        return time.format(timestampMillis)
    }

    fun provideDateAndMonth(time: String): String {
        // The numeric-date flag is passed through to AlarmDateUtils, which does the date
        // formatting.
        return provideDate(time, DateUtils.FORMAT_NUMERIC_DATE)
    }

    private fun provideDate(gmtXmlDate: String, abbrevDesc: Int): String {
        return BaseDateUtils.parseGmtXmlDate(gmtXmlDate).time.let { timestampMillis ->
            AlarmDateUtils.getDateFormatted(context, timestampMillis, abbrevDesc)
        }
    }

}

/**
 * For 13:05 this pattern yields "13:05" when the device uses 24-hour time and "1:05 PM" otherwise;
 * the AM/PM marker follows the default locale.
 */
private fun getTimeFormat(context: Context): String {
    return if (BaseDateUtils.is24HourFormat(context)) {
        "HH:mm"
    } else {
        "h:mm a"
    }
}
