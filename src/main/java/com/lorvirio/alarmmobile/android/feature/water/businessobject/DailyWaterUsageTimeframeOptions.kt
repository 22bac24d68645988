/*
 * Supplies the daily timeframe's chart and text settings: today and daily-average label strings,
 * range dates shown with year, and an x axis labelled by day.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.DayLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions

class DailyWaterUsageTimeframeOptions : WaterUsageTimeframeOptions {

    /**
     * Caps visible bars at seven; with 3 data points the axis shows 3, with 30 it shows 7.
     */
    val numberOfVisibleBars: Int = 7

    override val recentUsageDescriptionRes: Int = R.string.time_frame_today

    override val overallAverageDescriptionRes: Int = R.string.water_meter_daily_average_description

    /**
     * Flags combine to show date and year without time.
     */
    override val dataRangeFormattingFlags: Int =
        DateUtils.FORMAT_SHOW_DATE or
        DateUtils.FORMAT_SHOW_YEAR

    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        return XAxisOptions(
            minOf(dataPoints.size, numberOfVisibleBars),
            DayLabelFormatter(dataPoints)
        )
    }
}
