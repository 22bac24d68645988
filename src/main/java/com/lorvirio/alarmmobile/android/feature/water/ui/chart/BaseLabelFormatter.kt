/*
 * Turns an MPAndroidChart axis value into a label by reading the value as an index into the data
 * points and loading that point's time into one shared calendar. Each subclass then formats the
 * calendar, and out-of-range values are logged and give an empty label.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.chart

import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.github.mikephil.charting.formatter.ValueFormatter

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Base label formatter for water usage chart
 */
internal abstract class BaseLabelFormatter(
    private val dataPoints: List<MeterUsageDataPointPresentable>
) : ValueFormatter() {

    private val lastIndex: Int = dataPoints.lastIndex

    // Reuse one calendar object to minimize GregorianCalendar object creation.
    private val calendar = GregorianCalendar()

    override fun getFormattedValue(value: Float): String {
        // An empty list or a value outside 0..lastIndex skips this branch; a value of 2.7 with
        // lastIndex 3 passes and truncates to index 2.
        if (dataPoints.any() && value >= 0 && value <= lastIndex) {
            calendar.time = dataPoints[value.toInt()].dateTime
            return getFormattedCalendarTime(calendar)
        }

        BaseLogger.e(
            "Invalid value to format: $value, lastIndex = $lastIndex"
        )
        return ""
    }

    protected abstract fun getFormattedCalendarTime(calendar: Calendar): String
}
