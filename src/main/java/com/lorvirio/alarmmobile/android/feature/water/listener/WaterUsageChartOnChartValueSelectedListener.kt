/*
 * Forwards bar chart selection events to WaterUsageChartAdapter. When a selection is cleared, it
 * also reads the current visible range from WaterUsageChartPageView.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import kotlin.math.roundToInt

class WaterUsageChartOnChartValueSelectedListener(
    private val view: WaterUsageChartPageView,
    private val adapter: WaterUsageChartAdapter
) : OnChartValueSelectedListener {

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        // Entry x is a Float and roundToInt rounds to the nearest integer, with ties going up, so
        // 2.5 becomes 3 and 2.4 becomes 2.
        adapter.onChartValueSelected(entry.x.roundToInt())
    }

    override fun onNothingSelected() {
        adapter.onChartNothingSelected()
        // The highlight state and visible x bounds are read from the view at this moment, after
        // the adapter has been told that nothing is selected.
        adapter.onChartTranslateX(
            view.isAnyBarHighlighted(),
            view.getLowestVisibleX(),
            view.getHighestVisibleX()
        )
    }
}
