/*
 * Turns bar chart X positions into time labels by reading each position as an index into items, a
 * list of epoch millisecond timestamps. Only timestamps whose hour is a multiple of six get text.
 * At hour 0, when AlarmDateUtils.isToday says the timestamp is today, the label comes from
 * getMonthDayDateFormatted. Other labelled hours use the given pattern. The time zone, calendar
 * and date format are built once and reused, so every call overwrites the shared calendar.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart

import android.content.Context

import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class BaaXAxisValueFormatter(
        private val context: Context,
        private val items: List<Long>,
        pattern: String
) : ValueFormatter() {

    private val currentTimeZone: TimeZone = AlarmDateUtils.getTimeZone()
    private val calendar: GregorianCalendar = GregorianCalendar().apply { timeZone = currentTimeZone }
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = currentTimeZone }
    private val lastIndex = items.lastIndex

    override fun getFormattedValue(value: Float): String {
        // An empty list has lastIndex -1, so every value fails here; fractional values in range
        // are truncated, so 2.7 reads items[2].
        if (!items.any() || value < 0 || value > lastIndex) {
            BaseLogger.e("Invalid value to format: $value, lastIndex = $lastIndex")
            return ""
        }
        calendar.time = Date(items[value.toInt()])
        return getFormattedCalendarTime(calendar)
    }

    private fun getFormattedCalendarTime(calendar: Calendar): String {
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        // Hours 0, 6, 12 and 18 get a label; hour 3, for example, yields an empty string.
        return if (hourOfDay % 6 == 0) {
            // The "today" check and hourOfDay both use currentTimeZone.
            return if( AlarmDateUtils.isToday(calendar.timeInMillis, currentTimeZone)
                && hourOfDay == 0)
                AlarmDateUtils.getMonthDayDateFormatted(context, calendar.timeInMillis)
            else
                dateFormat.format(Date(calendar.timeInMillis))
        } else {
            ""
        }
    }
}
