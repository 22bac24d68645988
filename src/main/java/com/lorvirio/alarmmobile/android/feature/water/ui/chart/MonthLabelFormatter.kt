/*
 * Labels chart points with only the abbreviated month name, formatted by Android's DateUtils.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import android.text.format.DateUtils

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable

import java.util.Calendar

/**
 * Label formatter showing the abbreviated month
 */
internal class MonthLabelFormatter(
    dataPoints: List<MeterUsageDataPointPresentable>
) : BaseLabelFormatter(dataPoints) {

    override fun getFormattedCalendarTime(calendar: Calendar): String {
        // The flags abbreviate the month and drop the day and year, so a January point yields a
        // label such as Jan.
        return DateUtils.formatDateTime(
            null,
            calendar.timeInMillis,
            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_NO_YEAR
        )
    }
}
