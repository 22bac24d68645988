/*
 * Configures and fills a bar chart of battery charge history over either 3 or 7 days, where each
 * day takes 14 slots on the x axis (42 or 98 in total). initBarChart sets up the static look once:
 * axes, the 0/50/100 limit lines and the 3-day layout. updateBatteryChart is then called with the
 * events and resets the axis range, labels and day separators for the chosen span. It turns the
 * events into bar entries for every slot not listed as skipped. It then splits them into a blue
 * set for 21–100 and a red set for 0–20.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.BatteryEvent
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientBatteryHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientDaysLabelFormatter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientHistoryScreenUtil
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.commonui.R.color.gray_10
import com.lorvirio.alarmmobile.commonui.R.color.gray_20
import com.lorvirio.alarmmobile.commonui.R.color.gray_40
import com.lorvirio.alarmmobile.commonui.R.color.gray_60
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import java.util.TimeZone

@Suppress("MagicNumber")
object AmbientBatteryHistoryScreenHelper {
    /**
     * Entries come in pairs that mark day boundaries. Only the first of each pair gets a separator
     * line, and the pair as a whole is excluded from the slots that receive bars.
     */
    private val skippedEntries3Days = intArrayOf(13, 14, 27, 28)
    private val skippedEntries7Days = intArrayOf(13, 14, 27, 28, 41, 42, 55, 56, 69, 70, 83, 84)

    /**
     * Gives the chart its static styling and an initial 3-day layout; updateBatteryChart later
     * overwrites the x range, labels and separators.
     */
    fun initBarChart(context: Context, barChart: BarChart) {
        // Make the full width available to draw bars
        barChart.xAxis.axisMinimum = 0f
        // 42 is 3 days of 14 slots, matching skippedEntries3Days and the non-seven-day case in
        // updateBatteryChart.
        barChart.xAxis.axisMaximum = 42f

        // Apply settings for the x axis (xaxis in BarChart is the number of days, e.g. 3)
        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        barChart.xAxis.textColor = context.getColor(gray_60)
        barChart.xAxis.textSize = 12f
        barChart.xAxis.setYOffset(8F)
        barChart.xAxis.setCenterAxisLabels(true)
        barChart.xAxis.setDrawGridLines(false)
        barChart.xAxis.setLabelCount(8, true)
        barChart.xAxis.valueFormatter = AmbientDaysLabelFormatter(
            AmbientHistoryScreenUtil.getFormattedDayLabels(
                2,
                2
            ),
            14
        )

        // Apply settings for the y axis (yaxis is the battery percentage, e.g. 84%)
        barChart.axisLeft.setAxisMinimum(0f)
        barChart.axisLeft.axisMaximum = 100f
        barChart.axisLeft.granularity = 50f
        barChart.axisLeft.setDrawLabels(false)
        barChart.axisLeft.setDrawGridLines(false)

        // Replace the axis line with a limit line at zero
        barChart.axisLeft.setDrawAxisLine(false)
        // Stands in for the hidden left axis line, so a baseline is still drawn at 0%.
        val baseZeroLine = LimitLine(0f)
        baseZeroLine.lineWidth = 1f
        baseZeroLine.lineColor = ContextCompat.getColor(context, gray_40)
        barChart.axisLeft.addLimitLine(baseZeroLine)

        barChart.axisRight.isEnabled = false // Hide the right Y-axis

        // For the 3-day pairs this adds separators at 13.5 and 27.5.
        addXAxisLimitLines(barChart, skippedEntries3Days)

        // Limit lines for the y axis
        val upperBoundaryLine = LimitLine(100f)
        upperBoundaryLine.lineColor = ContextCompat.getColor(context, gray_20)
        val centerLine = LimitLine(50f)
        centerLine.lineColor = ContextCompat.getColor(context, gray_20)
        barChart.axisLeft.addLimitLine(upperBoundaryLine)
        barChart.axisLeft.addLimitLine(centerLine)

        // Ensures grid line is drawn below the chart data.
        barChart.axisLeft.setDrawLimitLinesBehindData(true)

        barChart.legend.isEnabled = false
        barChart.description.isEnabled = false

        barChart.setDrawValueAboveBar(false)
        barChart.setScaleEnabled(false)
        barChart.extraBottomOffset = 28f
    }

    fun updateBatteryChart(
        barChart: BarChart,
        batteryEvents: List<BatteryEvent>,
        isSevenDays: Boolean,
        dayCount: Int
    ) {
        // 98 is 7 days of 14 slots; the last skipped pair (83, 84) sits below this bound.
        barChart.xAxis.axisMaximum = if (isSevenDays) 98F else 42f
        barChart.xAxis.setLabelCount(if (isSevenDays) 8 else 4, true)
        barChart.xAxis.valueFormatter = if (isSevenDays) {
            AmbientDaysLabelFormatter(
                AmbientHistoryScreenUtil.getFormattedDayLabels(
                    daysBack = dayCount,
                    extraDays = 6
                ),
                14
            )
        } else {
            AmbientDaysLabelFormatter(
                AmbientHistoryScreenUtil.getFormattedDayLabels(
                    daysBack = dayCount,
                    extraDays = 2
                ),
                14
            )
        }

        // Needed because initBarChart and earlier updates already added separators; without this,
        // lines from a previous span would stay and pile up.
        barChart.xAxis.removeAllLimitLines()
        val skippedEntries = if (isSevenDays) skippedEntries7Days else skippedEntries3Days

        addXAxisLimitLines(barChart, skippedEntries)

        // Highest slot index handed to the entry builder, one below the axis maximum (41 for 42,
        // 97 for 98).
        val maxEntry = if (isSevenDays) {
            97
        } else {
            41
        }

        val validEntryIndices =
            AmbientBatteryHistoryScreenUtil.getBarChartEntryIndices(maxEntry, skippedEntries)
        // Slots are matched to events relative to the current UTC time and the device's default
        // time zone, so the bars shift with the clock and the device setting.
        val entries = AmbientBatteryHistoryScreenUtil.getBarChartEntriesWithData(
            daysBehind = dayCount,
            entryIndices = validEntryIndices,
            batteryEvents,
            defaultReferenceCalendarTimeInMillis = BaseDateUtils.getCurrentTimeUtc().time,
            timezone = TimeZone.getDefault()
        )

        // Split the entries into normal and low charge ranges
        val highChargeEntries = AmbientBatteryHistoryScreenUtil.getFilteredBarChartEntries(
            entries,
            21,
            100
        )
        // The 20% cut-off is the same one the battery tile uses for its red icon.
        val lowChargeEntries = AmbientBatteryHistoryScreenUtil.getFilteredBarChartEntries(
            entries,
            0,
            20
        )

        val blueDataSet = BarDataSet(highChargeEntries, "")
        val blueGradient =
            GradientColorAdapter(
                barChart.context,
                R.color.ambient_activity_bar_chart_blue
            ).adapt()
        blueDataSet.setGradientColor(blueGradient.startColor, blueGradient.endColor)
        blueDataSet.isHighlightEnabled = false
        blueDataSet.setDrawValues(false)

        val redDataSet = BarDataSet(lowChargeEntries, "")
        val redGradient =
            GradientColorAdapter(
                barChart.context,
                R.color.ambient_activity_bar_chart_red
            ).adapt()
        redDataSet.setGradientColor(redGradient.startColor, redGradient.endColor)
        redDataSet.isHighlightEnabled = false
        redDataSet.setDrawValues(false)

        // The blue and red sets share one BarData, so both are drawn on the same x positions with
        // one bar width.
        val barData = BarData(blueDataSet, redDataSet)
        // Width is in x-axis units, i.e. a fraction of one slot.
        barData.barWidth = if (isSevenDays) 0.66f else 0.50f

        barChart.data = barData
        // The chart must recompute its data bounds before invalidate triggers the redraw;
        // otherwise the new range and entries may render stale.
        barChart.notifyDataSetChanged()
        barChart.invalidate()
    }

    private fun addXAxisLimitLines(barChart: BarChart, skippedEntries: IntArray) {
        // Takes every second value. With {13, 14, 27, 28} it reads 13 and 27 and draws lines at
        // 13.5 and 27.5, between the two skipped slots of each pair.
        for (i in skippedEntries.indices step 2) {
            val startXValue = skippedEntries[i] + 0.5f
            val line = LimitLine(startXValue)
            line.lineColor = ContextCompat.getColor(barChart.context, gray_10)
            barChart.xAxis.addLimitLine(line)
        }
    }
}
