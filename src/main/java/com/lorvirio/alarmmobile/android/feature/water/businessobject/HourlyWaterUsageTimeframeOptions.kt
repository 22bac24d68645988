/*
 * Supplies the hourly timeframe's chart and text settings: recent hourly and hourly-average label
 * strings, range formatting with time and date but no year, and an x axis labelled by hour.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.HourLabelFormatter
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions

class HourlyWaterUsageTimeframeOptions : WaterUsageTimeframeOptions {

    /**
     * At most 12 bars show at once; 5 data points show 5 bars, 48 show 12.
     */
    val numberOfVisibleBars: Int = 12

    override val recentUsageDescriptionRes: Int = R.string.water_recent_hourly_usage_description

    override val overallAverageDescriptionRes: Int = R.string.water_meter_hourly_average_description

    override val dataRangeFormattingFlags: Int =
        DateUtils.FORMAT_SHOW_TIME or
        DateUtils.FORMAT_NO_YEAR or
        DateUtils.FORMAT_SHOW_DATE

    /**
     * Unlike the daily and monthly variants, the hour label formatter also receives the context.
     */
    override fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions {
        return XAxisOptions(
            minOf(dataPoints.size, numberOfVisibleBars),
            HourLabelFormatter(context, dataPoints)
        )
    }
}
