/*
 * Sets up one bar chart from the MPAndroidChart library and redraws it either as a grouped
 * comparison chart (current against historical values) or as a stacked threshold chart. The init
 * block applies the styling both chart types share and installs listeners that pass bar taps and
 * the fully visible bar range to the constructor callbacks. Each show method stores the display
 * options, clears the chart and builds data only when data points exist. The selection and reset
 * methods then rewrite the gradient color lists of the data sets already in the chart, so they
 * cast the chart data to BarData and must run after a show call that produced data.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.android.R.string
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarChartDisplayOptions
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart.BaaComparisonChartYAxisValueFormatter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart.BaaThresholdChartYAxisValueFormatter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart.BaaXAxisValueFormatter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart.ThresholdChartYAxisRenderer
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.commonui.R.color
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.YAxisRenderer
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Class responsible for handling BAA bar chart logic:
 * - rendering of comparison and threshold charts
 * - mapping of data for charts
 * - selection of display options like y values and visible bars
 * - chart navigation methods like scroll to or highlight values
 */
internal class BaaBarChartHandler(
    private val context: Context,
    private val barChart: BarChart,
    private val onBarSelected: (Int) -> Unit,
    private val onNothingSelected: () -> Unit,
    private val onXAxisUpdated: (Pair<Int, Int>) -> Unit,
    private val timeFormatPattern: String,
) {
    // Display options of the currently shown chart
    private var chartDisplayOptions: BarChartDisplayOptions? = null

    // Gray color constant
    private val gray60 = color.gray_60

    // Base chart configuration that is shared among all chart types
    init {
        barChart.apply {
            renderer = AlarmBarChart.Renderer(this, animator, viewPortHandler)
            // Scaling and double-tap zoom stay off so the visible window set later by
            // setVisibleXRange keeps its width, while horizontal drag (enabled below) lets the
            // user scroll through bars.
            isScaleEnabled = false
            isDoubleTapToZoomEnabled = false

            // disable highlighting of bar while dragging
            isHighlightPerDragEnabled = false
            legend.isEnabled = false
            extraBottomOffset = 8f
            setDrawGridBackground(false)
            description.isEnabled = false
            setNoDataTextColor(context.getColor(gray60))
            setNoDataText(context.getString(string.baa_no_data))

            // Axis style initialization
            axisLeft.apply {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawGridBackground(false)
                // With the axis fixed at 0 and no top or bottom space, the axisMaximum computed in
                // the show methods becomes the exact top of the plot.
                axisMinimum = 0f // Set the minimum of the axis to 0
                spaceBottom = 0f
                spaceTop = 0f
                textSize = 11f
                textColor = context.getColor(gray60)
                setDrawAxisLine(true)
                setLabelCount(0, true)
                setDrawAxisLine(true)
            }
            axisRight.isEnabled = false
            xAxis.apply {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 14f
                textColor = context.getColor(gray60)
                // Centered labels sit between axis positions, so each label lines up with the
                // unit-wide slot reserved for one bar or group.
                setCenterAxisLabels(true)
            }
            isDragXEnabled = true
        }
        setOnChartValueSelectedListener()
        setGestureListener()
    }

    // Chart gesture and selection listener
    private fun setOnChartValueSelectedListener() {
        barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                // The entries are created with their list index as x. toInt() truncates toward
                // zero, so a fractional position still reports the whole index below it. A null
                // entry reports nothing.
                entry?.let { onBarSelected(it.x.toInt()) }
            }

            override fun onNothingSelected() {
                this@BaaBarChartHandler.onNothingSelected()
            }
        })
    }

    private fun setGestureListener() {
        barChart.onChartGestureListener = object : OnChartGestureListener {
            override fun onChartFling(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float) = Unit
            override fun onChartSingleTapped(p0: MotionEvent?) = Unit
            override fun onChartDoubleTapped(p0: MotionEvent?) = Unit
            override fun onChartGestureStart(p0: MotionEvent?, p1: ChartTouchListener.ChartGesture?) = Unit

            override fun onChartGestureEnd(p0: MotionEvent?, p1: ChartTouchListener.ChartGesture?) = Unit

            override fun onChartLongPressed(p0: MotionEvent?) = Unit

            override fun onChartScale(p0: MotionEvent?, p1: Float, p2: Float) = Unit

            override fun onChartTranslate(p0: MotionEvent?, p1: Float, p2: Float) {
                // Rounding inward reports only bars that are fully in view. For example, a visible
                // range of 2.3..7.8 reports bars 3 to 7, or groups 3 to 6 on the comparison chart,
                // where group i spans i to i + 1.
                val isGrouped = (barChart.data?.dataSetCount ?: 0) > 1
                val lowestVisibleBar = ceil(barChart.lowestVisibleX).toInt()
                val highestVisibleBar = floor(barChart.highestVisibleX).toInt() - if (isGrouped) 1 else 0

                onXAxisUpdated(lowestVisibleBar to highestVisibleBar)
            }
        }
    }

    /**
     * Shows comparison bar chart.
     */
    fun showComparisonBarChart(
        barChartData: ComparisonBarGraphCouplingsPresentable,
        chartDisplayOptions: BarChartDisplayOptions?,
    ) {
        // Stored before building because the private builders read chartDisplayOptions to size the
        // visible window.
        this.chartDisplayOptions = chartDisplayOptions
        barChart.visibility = View.VISIBLE
        // Clearing first drops the previous chart's data, so an empty data point list leaves the
        // chart showing the no-data text set in init.
        barChart.clear()
        barChart.contentDescription = barChartData.chartContentDescription

        if (barChartData.dataPoints.isNotEmpty()) {
            showComparisonDataInChart(barChartData)
        }
    }

    /**
     * Changes colors of 2 bars by selected bar index. Selected bar is highlighted. Other bars are dimmed.
     */
    fun updateComparisonBarChartWithBarSelection(accentColor: Int, selectedChart: Int) {
        // adapt() gives the full color for the selected bar and adapt(26) the dimmed one. The list
        // length comes from the data set's existing color list, which holds one color per bar, so
        // index i stays bar i. Example: 5 bars with selectedChart 2 give dim, dim, full, dim, dim.
        val accentColorAdapter = GradientColorAdapter(context, accentColor)
        val selectedBarColor = accentColorAdapter.adapt()
        val unselectedBarColor = accentColorAdapter.adapt(26)
        (barChart.data as BarData)
            .dataSets
            .getOrNull(0)
            ?.let { dataSet ->
                (0 until dataSet.gradientColors.size)
                    .map { index ->
                        if (index == selectedChart) {
                            selectedBarColor
                        } else {
                            unselectedBarColor
                        }
                    }.also { list ->
                        dataSet.gradientColors?.let {
                            // The replacement list is already built from the old size, so clearing
                            // and refilling in place keeps the same length.
                            it.clear()
                            it.addAll(list)
                        }
                    }
            }

        // Data set 1 holds the historical values, so the same selection pattern is applied in
        // gray.
        val grayColorAdapter = GradientColorAdapter(context, gray60)
        val grayColor = grayColorAdapter.adapt()
        val grayUnselectedColor = grayColorAdapter.adapt(26)
        (barChart.data as BarData)
            .dataSets
            .getOrNull(1)
            ?.let { dataSet ->
                (0 until dataSet.gradientColors.size)
                    .map { index ->
                        if (index == selectedChart) {
                            grayColor
                        } else {
                            grayUnselectedColor
                        }
                    }.also { list ->
                        dataSet.gradientColors?.let {
                            it.clear()
                            it.addAll(list)
                        }
                    }
            }
    }

    /**
     * Highlights the selected bar of the threshold bar chart. Other bars and their threshold parts are dimmed.
     */
    fun updateThresholdBarChartWithBarSelection(accentColor: Int, selectedChart: Int, numberOfBars: Int) {
        val accentColorAdapter = GradientColorAdapter(context, accentColor)
        val thresholdColorAdapter = GradientColorAdapter(context, color.adc_accent_red)
        val selectedBarColor = accentColorAdapter.adapt()
        val selectedThresholdColor = thresholdColorAdapter.adapt()

        val unSelectedBarColor = accentColorAdapter.adapt(26)
        val unSelectedThresholdColor = thresholdColorAdapter.adapt(26)

        // Each threshold bar is stacked from two values, so each bar gets a bar color followed by
        // a threshold color. Example: numberOfBars 3 and selectedChart 1 give dimA, dimR, A, R,
        // dimA, dimR. The length comes from numberOfBars, not from the current list, so the caller
        // must pass the shown bar count.
        val accentColorDataSetColorList = (0 until numberOfBars).map { index ->
            if (index == selectedChart) {
                listOf(selectedBarColor, selectedThresholdColor)
            } else {
                listOf(unSelectedBarColor, unSelectedThresholdColor)
            }
        }.flatten()

        (barChart.data as BarData)
            .dataSets
            .getOrNull(0)
            ?.let { it.gradientColors?.apply {
                clear()
                addAll(accentColorDataSetColorList)
            } }
    }

    /**
     * Change a comparison graph data set elements color to default after they were highlighted on based of the selected element
     */
    fun resetComparisonChartToOriginalColors(accentColor: Int) {
        (barChart.data as BarData)
            .dataSets
            .getOrNull(0)
            ?.let { dataSet ->
                val originalColor = GradientColorAdapter(context, accentColor).adapt()
                // Mapping over the current list gives one accent color per existing bar, so the
                // list keeps its length.
                val colorList = dataSet.gradientColors.map { originalColor }
                dataSet.gradientColors?.apply {
                    clear()
                    addAll(colorList)
                }
            }

        (barChart.data as BarData)
            .dataSets
            .getOrNull(1)
            ?.let { dataSet ->
                val originalColor = GradientColorAdapter(context, gray60).adapt()
                val colorList = dataSet.gradientColors.map { originalColor }
                dataSet.gradientColors?.apply {
                    clear()
                    addAll(colorList)
                }
            }
    }


    /**
     * Change a threshold graph data set elements color to default after they were highlighted on based of the selected element
     */
    fun resetThresholdChartToOriginalColors(accentColor: Int, numberOfBars: Int) {
        val accentColorPrimary = GradientColorAdapter(context, accentColor).adapt()
        val accentRedPrimary = GradientColorAdapter(context, color.adc_accent_red).adapt()

        // Rebuilds the undimmed accent and red pair for each bar, in the order
        // createThresholdBarDataSet uses.
        val accentColorDataSetColorList = (0 until numberOfBars).map {
            listOf(accentColorPrimary, accentRedPrimary)
        }.flatten()

        (barChart.data as BarData)
            .dataSets
            .getOrNull(0)
            ?.let { it.gradientColors?.apply {
                clear()
                addAll(accentColorDataSetColorList)
            } }
    }

    /**
     * Shows comparison data in chart:
     * - axisLeft max value is calculated depending on max data value. Also additional height is added as padding.
     */
    private fun showComparisonDataInChart(presentable: ComparisonBarGraphCouplingsPresentable) {
        // x is the data point index, and a null value becomes a zero-height bar so positions stay
        // aligned with the x-axis labels.
        val barDataSet = presentable
            .dataPoints
            .mapIndexed { index, it ->
                BarEntry(index.toFloat(), (it.data?.toFloat()) ?: 0f)
            }

        val historicalDataSet = presentable
            .dataPoints
            .mapIndexed { index, it ->
                BarEntry(index.toFloat(), (it.historicalData?.toFloat()) ?: 0f)
            }

        // The order matters: the selection and reset methods treat data set 0 as the
        // accent-colored current values and data set 1 as the gray historical values.
        val primaryKpiDiffDataset = createBarDataSet(barDataSet, presentable.accentColor)
        val secondaryKpiDiffDataset = createBarDataSet(historicalDataSet, gray60)

        val data = BarData(primaryKpiDiffDataset, secondaryKpiDiffDataset)

        // Together with the bar space of 0.34 passed to groupBars below, these set the widths of
        // the two bars and the gaps in each group.
        val groupSpace = 0.03f
        val barWidth = 0.3f

        data.barWidth = barWidth
        barChart.data = data
        barChart.xAxis.axisMinimum = 0f

        // Before grouping, xMax is the last index, so adding 1 makes the axis span 0 to n.
        // Example: 7 data points give an x-axis from 0 to 7, with one unit per group.
        val groupCount = (barChart.data as BarData).xMax + 1

        barChart.xAxis.axisMaximum = groupCount

        val displayOptions = chartDisplayOptions

        // Example: a tallest bar of 47 becomes 51.7 after adding 10 percent, and with a step of 10
        // it rounds up to 60. Only values already in the chart data are used.
        val yMax = ceilToFirstMultipleOf(
            dataPoint = add10Percent(dataPoint = (barChart.data as BarData).yMax),
            stepForY = presentable.roundUpToValue,
        )

        barChart.axisLeft.axisMaximum = yMax
        barChart.axisLeft.removeAllLimitLines()
        // Restores the standard left-axis renderer, because an earlier threshold chart may have
        // installed ThresholdChartYAxisRenderer on the same chart.
        barChart.setRendererLeftYAxis(
            YAxisRenderer(
                barChart.viewPortHandler,
                barChart.axisLeft,
                barChart.getTransformer(YAxis.AxisDependency.LEFT),
            )
        )
        barChart.axisLeft.setDrawTopYLabelEntry(true)
        barChart.axisLeft.setLabelCount(0, true)

        // Grouping runs after the data and the x-axis range are set. It moves the entries' x
        // values into side-by-side positions, starting at 0.
        barChart.groupBars(0f, 0.34f, groupSpace)

        if (displayOptions != null) {
            // Equal minimum and maximum pin the window to exactly visibleBarsNumber positions.
            // Without display options, the library's default range is kept.
            barChart.setVisibleXRange(displayOptions.visibleBarsNumber.toFloat(), displayOptions.visibleBarsNumber.toFloat())
            barChart.xAxis.setLabelCount(displayOptions.visibleBarsNumber)
        }

        // The formatter gets the time frame starts in data point order, so the label for position
        // i comes from data point i.
        barChart.xAxis.valueFormatter = BaaXAxisValueFormatter(
            barChart.context,
            presentable.dataPoints.map { it.timeFrameStart },
            timeFormatPattern
        )
        // The formatter receives the computed axis maximum and must be created after axisMaximum
        // is assigned.
        barChart.axisLeft.valueFormatter = BaaComparisonChartYAxisValueFormatter(
            maxValue = barChart.axisLeft.axisMaximum,
        )
        // Scrolls so the latest data point, the last index, is in view.
        barChart.moveViewToX((barChart.data as BarData).xMax)
        barChart.notifyDataSetChanged()
    }

    /**
     * Shows threshold bar chart.
     */
    fun showThresholdBarChart(
        barChartData: ThresholdBarGraphCouplingsPresentable,
        chartDisplayOptions: BarChartDisplayOptions?,
    ) {
        this.chartDisplayOptions = chartDisplayOptions
        barChart.visibility = View.VISIBLE
        barChart.clear()
        barChart.contentDescription = barChartData.chartContentDescription

        if (barChartData.dataPoints.isNotEmpty()) {
            showThresholdDataInChart(barChartData)
        }
    }

    /**
     * Shows threshold data in chart:
     * - axisLeft max value is calculated depending on max data value and threshold. Also additional height is added as padding.
     */
    private fun showThresholdDataInChart(presentable: ThresholdBarGraphCouplingsPresentable) {
        val threshold = presentable.threshold

        // The threshold comes from the presentable, and the same value feeds the stacks, the axis
        // maximum, the renderer and the limit line.
        val barDataSet = presentable
            .dataPoints
            .mapIndexed { index, it ->
                val itemValue = (it.data?.toFloat()) ?: 0f
                val thresholdValue = threshold.toFloat()

                // Each bar is split into a part up to the threshold and a part above it. Example:
                // with a threshold of 50, a value of 80 becomes stacks 50 and 30, while a value of
                // 40 becomes 40 and 0. A value equal to the threshold has no upper part.
                if (itemValue <= thresholdValue) {
                    // data is below or equal to threshold
                    BarEntry(
                        index.toFloat(),
                        floatArrayOf(
                            itemValue,
                            0F,
                        )
                    )
                } else {
                    // data is above threshold
                    BarEntry(
                        index.toFloat(),
                        floatArrayOf(
                            thresholdValue,
                            itemValue - thresholdValue,
                        )
                    )
                }
            }

        // Only one data set is built, so the translate listener treats this chart as ungrouped.
        val primaryKpiDiffDataset = createThresholdBarDataSet(barDataSet, presentable.accentColor)

        val data = BarData(primaryKpiDiffDataset)

        data.barWidth = 0.4f

        barChart.clear()
        barChart.data = data
        // Bars are centered on their index with width 0.4, so padding the axis by 0.4 on both ends
        // keeps the first and last bar fully inside. Example: 5 bars give an x-axis from -0.4 to
        // 4.4.
        barChart.xAxis.axisMinimum = -.4f

        val groupCount = (barChart.data as BarData).xMax + .4f

        barChart.xAxis.axisMaximum = groupCount

        val displayOptions = chartDisplayOptions

        // For stacked entries yMax is the stacked total, which equals the original value. A
        // threshold above every bar is used instead, so the threshold line stays inside the axis.
        // Example: a threshold of 120 over a maximum of 80 with a step of 50 gives 132, rounded up
        // to 150.
        val thresholdAndMaxDataPoint = if (threshold.toFloat() > (barChart.data as BarData).yMax) {
            (threshold.toFloat())
        } else {
            ((barChart.data as BarData).yMax)
        }

        val yMax = ceilToFirstMultipleOf(
            dataPoint = add10Percent(thresholdAndMaxDataPoint),
            stepForY = presentable.roundUpToValue,
        )

        barChart.axisLeft.axisMaximum = yMax
        barChart.axisLeft.setDrawTopYLabelEntry(true)
        barChart.axisLeft.setDrawAxisLine(true)

        // This renderer receives the threshold and the computed top, unlike the standard renderer
        // used by the comparison chart.
        barChart.setRendererLeftYAxis(
            ThresholdChartYAxisRenderer(
                barChart.viewPortHandler,
                barChart.axisLeft,
                barChart.getTransformer(YAxis.AxisDependency.LEFT),
                threshold.toFloat(),
                yMax,
            )
        )

        barChart.axisLeft.valueFormatter = BaaThresholdChartYAxisValueFormatter(
            thresholdValueFormatter = presentable.thresholdValueFormatter
        )
        // Old limit lines are removed first, so repeated calls leave a single threshold line.
        barChart.axisLeft.removeAllLimitLines()
        barChart.axisLeft.addLimitLine(
            LimitLine(
                threshold.toFloat(),
            ).apply {
                lineWidth = 1F
                lineColor = barChart.context.getColor(gray60)
                labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                // Dashes are 10 long with gaps of 20 and no phase offset.
                enableDashedLine(
                    10f,
                    20f,
                    0f
                )
            }
        )

        // Same fixed-width visible window as on the comparison chart. It applies only when display
        // options were given.
        if (displayOptions != null) {
            barChart.setVisibleXRange(
                displayOptions.visibleBarsNumber.toFloat(),
                displayOptions.visibleBarsNumber.toFloat()
            )
            barChart.xAxis.setLabelCount(displayOptions.visibleBarsNumber)
        }

        barChart.xAxis.valueFormatter = BaaXAxisValueFormatter(
            barChart.context,
            presentable.dataPoints.map { it.timeFrameStart },
            timeFormatPattern
        )
        // Scrolls to the last bar so the latest period is visible after the window is narrowed.
        barChart.moveViewToX((barChart.data as BarData).xMax)
        barChart.notifyDataSetChanged()
    }

    /**
     * Builds a data set with one gradient color per entry, which is the list the selection and
     * reset methods later rewrite by index. Values are not drawn over the bars.
     */
    private fun createBarDataSet(entries: List<BarEntry>, accentColor: Int): BarDataSet =
        BarDataSet(entries, "").also { barDataSet ->
            barDataSet.setDrawValues(false)
            // A highlight alpha of 0 hides the library's highlight overlay. The selected bar is
            // shown by the color methods above instead.
            barDataSet.highLightAlpha = 0

            // Creates default bar color
            val color = GradientColorAdapter(context, accentColor).adapt()
            val gradientColorList = entries.map {
                color
            }

            barDataSet.gradientColors = gradientColorList
            barDataSet.barBorderWidth = 2f
        }

    /**
     * Builds a data set with two gradient colors per entry, the accent color for the part up to
     * the threshold and red for the part above it, matching the order of the stacked values built
     * in showThresholdDataInChart.
     */
    private fun createThresholdBarDataSet(entries: List<BarEntry>, accentColor: Int): BarDataSet =
        BarDataSet(entries, "").also { barDataSet ->
            barDataSet.setDrawValues(false)
            barDataSet.highLightAlpha = 0

            // Creates default bar and threshold colors
            val accentColorPrimary = GradientColorAdapter(context, accentColor).adapt()
            val accentRedPrimary = GradientColorAdapter(context, color.adc_accent_red).adapt()

            val gradientColorList = entries.map {
                arrayListOf(
                    accentColorPrimary,
                    accentRedPrimary,
                )
            }

            // Flattening gives two colors per bar. The threshold selection and reset methods build
            // lists with the same layout.
            barDataSet.gradientColors = gradientColorList.flatten()

            barDataSet.barBorderWidth = 2f
        }

    /**
     * Rounds the value up to the nearest multiple of [stepForY].
     */
    private fun ceilToFirstMultipleOf(dataPoint: Float, stepForY: Int) =
        ceil(dataPoint.div(stepForY.toDouble())).times(stepForY.toDouble()).toFloat()

    /**
     * Adds 10 percent headroom above the tallest value. Zero stays zero, so all-zero data with a
     * zero threshold gives an axis maximum of 0.
     */
    private fun add10Percent(dataPoint: Float) = dataPoint * 1.1f

    companion object
}
