/*
 * Turns one meter usage response item into the values a usage chart and its summary read:
 * time-sorted data points, the latest past usage, averages, string resource ids and axis options.
 * Every derived value is computed once, at construction, from the item and from the timeframe's
 * entry in WaterUsageTimeframeCollection.options. If that entry is missing, the flags fall back to
 * 0, the descriptions to R.string.unknown and the x-axis to a default.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import android.content.Context
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageTimeframeCollection
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date

class WaterUsageDataPresentable(
    context: Context,
    val deviceId: Int,
    private val currentUsage: Int,
    val volumeUnit: VolumeUnitsEnum,
    dataItem: MeterUsageDataItem
) {

    val timeframe = dataItem.meterUsageTimeframe
    val dataRangeFormattingFlags = WaterUsageTimeframeCollection.options[timeframe]?.dataRangeFormattingFlags ?: 0
    /**
     * A usage of -1 is treated as no reading, so hasData is false when every point is -1 or the
     * list is empty.
     */
    val hasData = dataItem.meterUsageDataPoints.any { it.usage != -1 }

    /**
     * Sorting by dateTime lets recentUsage's lastOrNull pick the newest point before now, and
     * hands the x-axis options points in time order.
     */
    private val rawDataPoints: List<MeterUsageDataPoint> = dataItem.meterUsageDataPoints.sortedBy { it.dateTime }
    val dataPoints: List<MeterUsageDataPointPresentable> = rawDataPoints.map { MeterUsageDataPointPresentableImpl(it) }

    // Usage of the latest data point that lies in the past
    val recentUsage = dataPoints.lastOrNull { it.dateTime < Date() }?.usage ?: 0
    val recentUsageDescriptionRes = WaterUsageTimeframeCollection.options[timeframe]?.recentUsageDescriptionRes
        ?: R.string.unknown

    val hasAveragePerBar = rawDataPoints.any { it.averageForTimeframe > 0 }

    val overallAverage = dataItem.averageMeterUsage
    /**
     * A zero or negative average counts as having no overall average.
     */
    val hasOverallAverage = overallAverage > 0
    val overallAverageDescriptionRes = WaterUsageTimeframeCollection.options[timeframe]?.overallAverageDescriptionRes
        ?: R.string.unknown

    /**
     * Falls back to 0 and a ValueFormatter with no overrides when the timeframe has no options
     * entry.
     */
    val xAxisOptions = WaterUsageTimeframeCollection.options[timeframe]?.getXAxisOptions(context, rawDataPoints)
        ?: XAxisOptions(0, object : ValueFormatter() {})
    val yAxisOptions = YAxisOptions(dataItem.maxYAxisValue)

    fun getDataPointColor(dataPoint: MeterUsageDataPointPresentable): Int {
        return when {
            // Any issue on a point gives it the issue colour, whatever its usage.
            dataPoint.issues.any() -> R.color.water_issue_detected
            else -> R.color.water_usage_data
        }
    }
}
