/*
 * Supplies the monthly timeframe's chart and text settings: monthly usage and monthly-average
 * label strings, range dates as month and year without day, and an x axis labelled by month.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.MonthLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions

class MonthlyWaterUsageTimeframeOptions : WaterUsageTimeframeOptions {

    /**
     * Twelve visible bars at most; with 8 data points only 8 are shown.
     */
    val numberOfVisibleBars: Int = 12

    override val recentUsageDescriptionRes: Int = R.string.water_recent_monthly_usage_description

    override val overallAverageDescriptionRes: Int = R.string.water_meter_monthly_average_description

    /**
     * No month day, so range dates read as month and year.
     */
    override val dataRangeFormattingFlags: Int =
        DateUtils.FORMAT_SHOW_YEAR or
        DateUtils.FORMAT_NO_MONTH_DAY

    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        return XAxisOptions(
            minOf(dataPoints.size, numberOfVisibleBars),
            MonthLabelFormatter(dataPoints)
        )
    }
}
