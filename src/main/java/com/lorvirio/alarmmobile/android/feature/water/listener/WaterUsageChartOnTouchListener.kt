package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.MotionEvent
import android.view.View

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView
import com.github.mikephil.charting.charts.BarChart

class WaterUsageChartOnTouchListener(
    private val view: WaterUsageChartPageView,
    private val adapter: WaterUsageChartAdapter
) : View.OnTouchListener {

    override fun onTouch(chart: View, event: MotionEvent): Boolean {
        // performClick runs on every touch, BarChart touches included, before either return.
        chart.performClick()

        // Leave touch events on the BarChart unconsumed so the chart handles them
        if (chart is BarChart) {
            return false
        }

        // When touch is lifted, show the unfocused time frame and update for the visible range
        if (event.action == MotionEvent.ACTION_UP) {
            adapter.onChartUnfocused()
            adapter.onChartTranslateX(
                view.isAnyBarHighlighted(), view.getLowestVisibleX(), view.getHighestVisibleX()
            )
        }
        // Other views consume every event, so they go on receiving the rest of the gesture,
        // including ACTION_UP.
        return true
    }
}
