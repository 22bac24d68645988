/*
 * Labels chart points with their weekday: the base class looks up the point, and only its time in
 * milliseconds, with a null context, goes to AlarmDateUtils.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils

import java.util.Calendar

/**
 * Label formatter showing the day of the week
 */
internal class DayLabelFormatter(
    dataPoints: List<MeterUsageDataPointPresentable>
) : BaseLabelFormatter(dataPoints) {

    override fun getFormattedCalendarTime(calendar: Calendar): String {
        return AlarmDateUtils.getDayOfWeekFormatted(
            null,
            calendar.timeInMillis
        )
    }
}
