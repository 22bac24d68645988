/*
 * The drawing surface that WaterUsageChartAdapter drives. Colors, strings and icons pass as
 * Android resource ids, as the annotations mark. Bars and average-line points share index-based x
 * values, so per-bar calls such as setSelectedBarColor use the same positions as setBarChartData.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

interface WaterUsageChartPageView {
    fun setChartAxisOptions(xAxisOptions: XAxisOptions, yAxisOptions: YAxisOptions)

    fun setBarChartData(data: List<BarEntry>)

    /**
     * One color resource per bar, in the same order as the entries passed to setBarChartData.
     */
    fun setBarChartDataColors(@ColorRes barColors: List<Int>)

    /**
     * The adapter passes the same timestamp as both ends when a single bar is selected.
     */
    fun setDataRangeDescription(firstVisibleDataTimestamp: Long, lastVisibleDataTimestamp: Long, dateFormattingFlags: Int)

    /**
     * Entries use the bar indices as x, so the line lines up with the bars.
     */
    fun setAveragePerBarLineChartData(data: List<Entry>, @ColorRes color: Int)

    fun showFlatAverageLine(value: Int, @ColorRes color: Int)

    fun hideFlatAverageLine()

    fun showPrimaryUsageInstanceDetails(usage: Int, @ColorRes usageBarColor: Int, volumeUnit: VolumeUnitsEnum, @StringRes descriptionRes: Int)

    fun showSecondaryUsageInstanceDetails(average: Int, @ColorRes averageBarColor: Int, volumeUnit: VolumeUnitsEnum, @StringRes descriptionRes: Int)

    fun hideSecondaryUsageInstanceDetails()

    fun showTertiaryUsageInstanceDetails(@DrawableRes icon: Int, @ColorRes iconColor: Int, @StringRes title: Int, @DrawableRes actionIcon: Int)

    fun hideTertiaryUsageInstanceDetails()

    /**
     * A null listener removes any earlier click action from the tertiary row.
     */
    fun setTertiaryUsageInstanceDetailsClickListener(listener: View.OnClickListener?)

    /**
     * index is the bar's position in the data list; color replaces that bar's current color.
     */
    fun setSelectedBarColor(index: Int, @ColorRes color: Int)

    fun deselectSelectedChartValues()

    fun isAnyBarHighlighted(): Boolean

    fun getLowestVisibleX(): Int

    fun getHighestVisibleX(): Int
}
