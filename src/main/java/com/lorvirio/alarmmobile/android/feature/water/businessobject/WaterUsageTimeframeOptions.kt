/*
 * Defines what each water usage timeframe supplies: string resources for the recent and average
 * descriptions, date formatting flags for ranges, and chart x axis settings built from the data
 * points.
 */
package com.lorvirio.alarmmobile.android.feature.water.businessobject

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.water.presentable.MeterUsageDataPointPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions

interface WaterUsageTimeframeOptions {
    @get:StringRes val recentUsageDescriptionRes: Int
    @get:StringRes val overallAverageDescriptionRes: Int
    /**
     * @see DateUtils
     */
    val dataRangeFormattingFlags: Int
    fun getXAxisOptions(context: Context, dataPoints: List<MeterUsageDataPointPresentable>): XAxisOptions
}
