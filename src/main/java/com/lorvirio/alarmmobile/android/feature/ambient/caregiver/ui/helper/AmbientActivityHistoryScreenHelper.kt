/*
 * Configures and updates a bar chart of daily step counts that shows seven day slots. initBarChart
 * sets up the axes and a zero baseline limit line once. updateBarChart then replaces the data with
 * two sets: index 0 holds the step bars and index 1 holds white-bordered placeholder bars.
 * updateSelectedChartValue keeps a single highlighted bar in set index 2, and updateChartBarsColor
 * restyles set 0. Both of these, and the average line, depend on the set and limit-line order
 * built here.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientActivityHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientDaysLabelFormatter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientHistoryScreenUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.commonui.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

object AmbientActivityHistoryScreenHelper {

    fun initBarChart(context: Context, barChart: BarChart, listener: OnChartValueSelectedListener) =
        with(barChart) {
            // Eight forced labels with centering put one label between each pair of ticks. Over
            // the range 0 to 7, that gives seven day labels.
            xAxis.apply {
                axisMinimum = 0f
                axisMaximum =
                    7f
                position = XAxis.XAxisPosition.BOTTOM
                textColor = context.getColor(R.color.gray_60)
                textSize = 12f
                yOffset = 8f
                setDrawGridLines(false)
                setCenterAxisLabels(true)
                setLabelCount(8, true)
            }

            // These are default bounds that updateBarChart overrides. The zero limit line added
            // here must remain at index 0, because showBarChartAverageStepsLine keeps only that
            // first line.
            axisLeft.apply {
                axisMinimum = 0f
                axisMaximum = 5000f
                granularity =
                    2500f
                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                LimitLine(0f).apply {
                    lineWidth = 1f
                    lineColor = ContextCompat.getColor(context, R.color.gray_40)
                }.also(this::addLimitLine)
            }

            // hide right y-axis
            axisRight.isEnabled = false

            // hide legend
            legend.isEnabled = false

            description.isEnabled = false 

            setDrawValueAboveBar(false)
            setScaleEnabled(false)
            setOnChartValueSelectedListener(listener)

            // Leaves room below the chart for the offset day labels.
            extraBottomOffset = 28f
        }

    fun updateBarChart(
        barChart: BarChart,
        stepsEvents: List<StepsHistoryItem>,
        axisMax: Float,
        dayOffset: Int,
        timeZoneString: String
    ) = with(barChart) {
        val daysLabels = AmbientHistoryScreenUtil.getFormattedDayLabels(
            dayOffset,
            6,
            timeZoneString
        )
        // Labels are built for the days counted back from dayOffset, using the given time zone.
        xAxis.valueFormatter = AmbientDaysLabelFormatter(daysLabels)

        axisLeft.apply {
            axisMaximum = axisMax
            // Splits the axis into two steps. For example, an axisMax of 8000 gives steps at 4000
            // and 8000.
            granularity = axisMax / 2
        }

        val barChartDataEntries = AmbientActivityHistoryScreenUtil.getBarChartDataEntries(stepsEvents)
        val dataSet = BarDataSet(barChartDataEntries, "").apply {
            setDrawValues(false)
            barBorderWidth = 2f
            // Built-in highlighting is made invisible, so a selected bar shows only through the
            // separate set that updateSelectedChartValue adds.
            highLightAlpha = 0
        }
        val barData = BarData(dataSet)

        // White bars set
        val noStepsDataSet =
            BarDataSet(
                AmbientActivityHistoryScreenUtil.getNoStepsDataBarChartDataEntries(
                    barChartDataEntries
                ), ""
            ).apply {
                barBorderColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.white)
                barBorderWidth = 2f
                setDrawValues(false)
            }
        barData.addDataSet(noStepsDataSet)
        // Each bar takes 0.4 of one x unit, which leaves gaps between the day slots.
        barData.barWidth = 0.4f

        this.data = barData

        notifyDataSetChanged()
        invalidate()
    }

    fun updateSelectedChartValue(barChart: BarChart, index: Float, value: Float) {
        val barsList = arrayListOf(BarEntry(index, value))

        // Selected bar set
        val orangeDataSet = BarDataSet(barsList, "").apply {
            val gradient =
                GradientColorAdapter(
                    barChart.context,
                    com.lorvirio.alarmmobile.android.R.color.ambient_activity_bar_chart_blue
                ).adapt()
            setGradientColor(gradient.startColor, gradient.endColor)
            setDrawValues(false)
            barBorderColor = ContextCompat.getColor(
                barChart.context,
                com.lorvirio.alarmmobile.android.R.color.adc_accent_uiblue
            )
            barBorderWidth = 2f
        }
        // Index 2 holds the previous selection, so removing it keeps at most one highlighted bar.
        // On the first call there are only sets 0 and 1, so nothing is removed.
        barChart.data?.removeDataSet(2)
        barChart.data?.addDataSet(orangeDataSet)
        barChart.notifyDataSetChanged()
    }

    fun updateChartBarsColor(
        barChart: BarChart,
        @ColorRes gradientColorRes: Int,
        @ColorRes borderColorRes: Int
    ) {
        // Requires chart data from updateBarChart. If data is null, the cast of null to the
        // non-null BarDataSet throws.
        val shadowDataSet = barChart.data?.dataSets?.get(0) as BarDataSet
        val gradient = GradientColorAdapter(barChart.context, gradientColorRes).adapt()
        shadowDataSet.setGradientColor(gradient.startColor, gradient.endColor)
        shadowDataSet.barBorderColor = ContextCompat.getColor(barChart.context, borderColorRes)
    }

    fun showBarChartAverageStepsLine(
        context: Context,
        barChart: BarChart,
        averageSteps: Int
    ) {
        // Both lines sit at the same value. The 2-wide gray line is added after the 4-wide white
        // one, so it is drawn on top and the white shows as an outline around it.
        val topLimitLine = LimitLine(averageSteps.toFloat()).apply {
            lineWidth = 4f
            lineColor = ContextCompat.getColor(context, com.lorvirio.alarmmobile.android.R.color.white)
        }
        val bottomLimitLine = LimitLine(averageSteps.toFloat()).apply {
            lineWidth = 2f
            lineColor = ContextCompat.getColor(context, R.color.gray_60)
        }

        with(barChart.axisLeft) {
            // Index 0 is the baseline from initBarChart; the rest are earlier average lines.
            limitLines.drop(1).forEach(this::removeLimitLine)
            addLimitLine(topLimitLine)
            addLimitLine(bottomLimitLine)
        }
    }
}
