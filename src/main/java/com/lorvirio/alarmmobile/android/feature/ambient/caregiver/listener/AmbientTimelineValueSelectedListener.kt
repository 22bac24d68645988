package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * AmbientTimelineValueSelectedListener
 *
 * Remembers the last highlight on the timeline graph and restores it when the selection is cleared
 */
class AmbientTimelineValueSelectedListener(private val lineChart: LineChart) : OnChartValueSelectedListener {
    private var lastHighlight: Highlight? = null

    /**
     * The entry is ignored; only the highlight is kept for restoring.
     */
    override fun onValueSelected(entry: Entry?, h: Highlight) {
        lastHighlight = h
    }

    /**
     * Once any value was picked, clearing the selection re-highlights it. Before the first pick,
     * nothing is restored.
     */
    override fun onNothingSelected() {
        lastHighlight?.let {
            lineChart.highlightValue(it)
        }
    }
}
