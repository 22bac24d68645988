/*
 * Formats timestamps for wellness screens. Dates use the device's short date pattern with the year
 * removed. Times use either the device's time-of-day pattern, or an hours-and-minutes duration
 * with localized unit words. Each path takes a SimpleDateFormat pattern, edits its text and then
 * formats the milliseconds.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.util

import android.content.Context
import android.text.format.DateFormat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import java.text.SimpleDateFormat

/**
 * This is some code to grab the date format from the device's settings.
 */
fun getWellnessDateFormatted(context: Context, milliseconds: Long): String {
    val dateFormat = DateFormat.getDateFormat(context) as SimpleDateFormat
    dateFormat.timeZone = AlarmDateUtils.getTimeZone()
    var temp = dateFormat.toPattern()

    // Drops the run of y letters together with any non-letter characters on either side of it, so
    // "M/d/yyyy" becomes "M/d" and "dd.MM.yyyy" becomes "dd.MM".
    temp = temp.replace("[^\\p{Alpha}]*y+[^\\p{Alpha}]*".toRegex(), "") // Removes the year from the format.

    dateFormat.applyPattern(temp)
    return dateFormat.format(milliseconds)
}

fun getWellnessTimeFormatted(context: Context, milliseconds: Long, isDuration: Boolean, is24Hour: Boolean): String {
    val timeFormat = if (isDuration) {
        val resources = context.resources

        // The unit words are wrapped in single quotes so SimpleDateFormat prints them as literal
        // text instead of reading their letters as pattern symbols.
        SimpleDateFormat("H " +
                "'" + resources.getString(R.string.wellness_hours) + "'" +
                " m " +
                "'" + resources.getString(R.string.wellness_minutes) + "'",
            resources.configuration.locale)
    } else {
        val dateFormat = DateFormat.getTimeFormat(context) as SimpleDateFormat
        if (!is24Hour) {
            var temp = dateFormat.toPattern()
            // Strips the AM/PM marker "a" and the spaces around it, so "h:mm a" becomes "h:mm".
            temp = temp.replace("( *a *)".toRegex(), "") // Removes the AM/PM from the format.
            dateFormat.applyPattern(temp)
        }

        dateFormat
    }

    return timeFormat.format(milliseconds)
}
