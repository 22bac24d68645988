/*
 * Configures the given AlarmBarChart in place and returns that same instance for chaining. It sets
 * interaction and decorations first, then viewport offsets, then identical settings on both Y
 * axes, then the X axis.
 */
package com.lorvirio.alarmmobile.android.common.chart

import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

/**
 * Class to initialize a bar chart without grid, axis labels, legend or user interaction
 */
class AlarmBarChartInitializer {

    fun initialize(chart: AlarmBarChart): AlarmBarChart {
        chart.setDrawGridBackground(false)

        // Pinch zoom is not supported
        chart.setPinchZoom(false)

        // User should not be able to modify the view
        chart.setScaleEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)

        chart.description.isEnabled = false
        chart.legend.isEnabled = false

        chart.setExtraBottomOffset(0f)
        // Zero viewport offsets let the bars fill the whole view edge to edge, with no room
        // reserved for the hidden axes.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f)

        var ax: YAxis = chart.getAxisLeft()
        ax!!.setDrawGridLinesBehindData(false)
        ax.setDrawGridLines(false)
        ax!!.setDrawAxisLine(false)
        ax.setDrawLimitLinesBehindData(false)
        ax.setDrawLabels(false)
        // A zero minimum with no top or bottom spacing pins bar bases to the chart's bottom edge
        // and adds no headroom above the largest value.
        ax!!.setAxisMinimum(0.0f)
        ax!!.setSpaceBottom(0f)
        ax!!.setSpaceTop(0f)

        ax = chart!!.getAxisRight()
        ax!!.setDrawGridLinesBehindData(false)
        ax.setDrawGridLines(false)
        ax!!.setDrawAxisLine(false)
        ax.setDrawLimitLinesBehindData(false)
        ax.setDrawLabels(false)
        ax!!.setAxisMinimum(0.0f)
        ax!!.setSpaceBottom(0f)
        ax!!.setSpaceTop(0f)

        val xAxis: XAxis = chart.getXAxis()
        xAxis!!.setDrawGridLinesBehindData(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLimitLinesBehindData(false)
        xAxis.setDrawLabels(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        return chart
    }
}
