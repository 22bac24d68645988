/*
 * Labels hourly chart points: midnight shows the month and day, every hourDivisor-th hour shows
 * the hour, and all other points get an empty label.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

import java.util.Calendar
import java.util.TimeZone

/**
 * Label formatter showing the date at midnight and the hour every hourDivisor hours
 */
internal class HourLabelFormatter(
    private val context: Context,
    dataPoints: List<MeterUsageDataPointPresentable>,
    private val hourDivisor: Int = 6
) : BaseLabelFormatter(dataPoints) {

    override fun getFormattedCalendarTime(calendar: Calendar): String {
        // With the default divisor 6, hour 0 gives the date, hours 6, 12 and 18 give the hour, and
        // hour 9 gives an empty string. A divisor of zero throws for every nonzero hour, since Int
        // modulo by zero throws.
        return if (calendar[Calendar.HOUR_OF_DAY] == 0) {
            // Midnight
            AlarmDateUtils.getMonthDayDateFormatted(
                context,
                calendar.timeInMillis,
            )
        } else if (calendar[Calendar.HOUR_OF_DAY] % hourDivisor == 0) {
            AlarmDateUtils.getHoursTimeFormatted(
                context,
                calendar.timeInMillis,
                false,
                TimeZone.getDefault(),
            )
        } else {
            ""
        }
    }
}
