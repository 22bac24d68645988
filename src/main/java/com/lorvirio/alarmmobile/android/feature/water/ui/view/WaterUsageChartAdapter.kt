/*
 * Feeds a water-usage bar chart through WaterUsageChartPageView. updateView pushes bars, per-bar
 * colors, axis options, the visible date range, the default detail rows and the average line. The
 * chart callbacks for scroll, select, clear and unfocus then change the range text, detail rows
 * and colors. Every method reads the current presentable, which setItemAndUpdate replaces before
 * redrawing.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.listener.WaterIssuesOnClickListener
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterIssuePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry

class WaterUsageChartAdapter(
    private val dialogDisplayer: DialogDisplayer,
    private val view: WaterUsageChartPageView,
    private var presentable: WaterUsageDataPresentable
) {
    fun updateView() {
        // The x value is the position in dataPoints, not a time, so indices the chart reports map
        // straight back to dataPoints.
        val chartData = presentable.dataPoints.mapIndexed { index, waterUsageDataPoint ->
            BarEntry(index.toFloat(), waterUsageDataPoint.usage.toFloat())
        }
        view.setBarChartData(chartData)

        val barColors = presentable.dataPoints.map {
            presentable.getDataPointColor(it)
        }
        view.setBarChartDataColors(barColors)

        view.setChartAxisOptions(presentable.xAxisOptions, presentable.yAxisOptions)

        // The range starts at the first of the last numberOfVisibleBars points. With 30 points and
        // 7 visible bars it runs from index 23 to 29. An empty dataPoints makes first() and last()
        // throw.
        view.setDataRangeDescription(
            presentable.dataPoints.takeLast(presentable.xAxisOptions.numberOfVisibleBars).first().dateTime.time,
            presentable.dataPoints.last().dateTime.time,
            presentable.dataRangeFormattingFlags
        )

        setDefaultUsageDetails()
        updateAverageLines(R.color.water_usage_average)
    }

    /**
     * The overall average is shown only when there is no per-bar average and an overall average
     * exists. Otherwise recent usage is shown. The secondary and tertiary rows are then hidden, so
     * only one row remains.
     */
    private fun setDefaultUsageDetails() {
        // Show average for overall data set if not grouped by day and average present
        if (!presentable.hasAveragePerBar && presentable.hasOverallAverage) {
            view.showPrimaryUsageInstanceDetails(
                presentable.overallAverage,
                R.color.water_usage_average,
                presentable.volumeUnit,
                presentable.overallAverageDescriptionRes
            )
        } else {
            view.showPrimaryUsageInstanceDetails(
                presentable.recentUsage,
                R.color.water_usage_data,
                presentable.volumeUnit,
                presentable.recentUsageDescriptionRes
            )
        }

        view.hideSecondaryUsageInstanceDetails()
        view.hideTertiaryUsageInstanceDetails()
    }

    /**
     * A per-bar line takes precedence over a flat overall line, which takes precedence over no
     * line. colorRes lets a selection dim the line.
     */
    private fun updateAverageLines(colorRes: Int) {
        if (presentable.hasAveragePerBar) {
            view.setAveragePerBarLineChartData(lineEntries, colorRes)
        } else if (presentable.hasOverallAverage) {
            view.showFlatAverageLine(presentable.overallAverage, colorRes)
        } else {
            view.hideFlatAverageLine()
        }
    }

    /**
     * Rebuilt on each access. It uses the same index x values as the bars, so each line point sits
     * over its bar.
     */
    private val lineEntries: List<Entry>
        get() = presentable.dataPoints.mapIndexed { index, w ->
            Entry(index.toFloat(), w.averageForTimeframe.toFloat())
        }

    fun setItemAndUpdate(item: WaterUsageDataPresentable) {
        presentable = item
        updateView()
    }

    /**
     * Zoom moves are ignored. Both ends are clamped so the text always covers at least
     * numberOfVisibleBars points. With 30 points and 7 visible, a first value of 25 becomes 23 and
     * a last value of 2 becomes 6. If there are fewer points than visible bars, the coerce range
     * is empty and coerceIn throws.
     */
    fun onChartTranslateX(isZoomTranslation: Boolean, firstVisible: Int, lastVisible: Int) {
        if (isZoomTranslation) return

        val numberOfVisibleBars = presentable.xAxisOptions.numberOfVisibleBars
        val firstVisibleInRange = firstVisible.coerceIn(
            0,
            presentable.dataPoints.size - numberOfVisibleBars
        )
        val lastVisibleInRange = lastVisible.coerceIn(
            numberOfVisibleBars - 1,
            presentable.dataPoints.lastIndex
        )

        val firstVisibleDate = presentable.dataPoints[firstVisibleInRange].dateTime.time
        val lastVisibleDate = presentable.dataPoints[lastVisibleInRange].dateTime.time

        view.setDataRangeDescription(
            firstVisibleDate,
            lastVisibleDate,
            presentable.dataRangeFormattingFlags
        )
    }

    /**
     * index must be a valid position in dataPoints, which is the bar's x value. The hasData check
     * returns early before any indexing.
     */
    fun onChartValueSelected(index: Int) {
        if (!presentable.hasData) return

        updateAverageLines(R.color.water_usage_average_unselected)

        val selectedDataPoint = presentable.dataPoints[index]

        view.setDataRangeDescription(
            selectedDataPoint.dateTime.time,
            selectedDataPoint.dateTime.time,
            presentable.dataRangeFormattingFlags
        )

        // The primary row shows the selected bar's own total, under the fixed "total" label.
        view.showPrimaryUsageInstanceDetails(
            selectedDataPoint.usage,
            R.color.water_usage_data,
            presentable.volumeUnit,
            R.string.total
        )

        // Show average, if average data present for the selected bar
        if (presentable.hasAveragePerBar && selectedDataPoint.averageForTimeframe != -1) {
            view.showSecondaryUsageInstanceDetails(
                selectedDataPoint.averageForTimeframe,
                R.color.water_usage_average,
                presentable.volumeUnit,
                R.string.water_meter_average
            )
        } else {
            view.hideSecondaryUsageInstanceDetails()
        }

        // Reset selection colors in chart
        view.setBarChartDataColors(presentable.dataPoints.map { R.color.water_usage_data_unselected })
        // This must follow the reset to the unselected color. Otherwise the reset would overwrite
        // the highlighted bar's normal color.
        view.setSelectedBarColor(index, presentable.getDataPointColor(selectedDataPoint))

        if (selectedDataPoint.issues.any()) {
            view.showTertiaryUsageInstanceDetails(
                com.lorvirio.alarmmobile.commonui.R.drawable.icn_warning,
                R.color.water_issue_detected,
                R.string.water_alert,
                com.lorvirio.alarmmobile.commonui.R.drawable.icn_chevron_right
            )
            // The issues are copied into WaterIssuePresentable objects for a dialog listener. The
            // listener is replaced on every selection that has issues.
            val waterIssues = selectedDataPoint.issues.map {
                WaterIssuePresentable(
                    it.issueDescription,
                    it.detectedStart,
                    it.detectedEnd,
                    it.icon
                )
            }
            view.setTertiaryUsageInstanceDetailsClickListener(
                WaterIssuesOnClickListener(dialogDisplayer, waterIssues)
            )
        } else {
            view.hideTertiaryUsageInstanceDetails()
            // Clearing the listener stops a tap on the hidden row from opening the issues of an
            // earlier selection.
            view.setTertiaryUsageInstanceDetailsClickListener(null)
        }
    }

    /**
     * Restores the same state updateView leaves behind: the default details, the full-color
     * average line and each bar's own color.
     */
    fun onChartNothingSelected() {
        if (!presentable.hasData) return
        setDefaultUsageDetails()

        updateAverageLines(R.color.water_usage_average)
        view.setBarChartDataColors(
            presentable.dataPoints.map {
                presentable.getDataPointColor(it)
            }
        )
    }

    /**
     * Clears the chart's highlight first, then resets the details directly, without waiting on a
     * chart callback.
     */
    fun onChartUnfocused() {
        view.deselectSelectedChartValues()
        onChartNothingSelected()
    }
}
