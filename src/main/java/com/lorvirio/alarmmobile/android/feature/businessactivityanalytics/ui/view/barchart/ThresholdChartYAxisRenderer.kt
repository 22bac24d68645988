/*
 * Y axis renderer for threshold charts that ignores the computed range and places exactly two axis
 * entries, the threshold and the chart maximum, so only those two values get labels and grid
 * lines.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class ThresholdChartYAxisRenderer(
        viewPortHandler: ViewPortHandler,
        axisLeft: YAxis,
        transformer: Transformer,
        private val threshold: Float,
        private val chartYMax: Float
) : YAxisRenderer(viewPortHandler, axisLeft, transformer) {

    override fun computeAxisValues(min: Float, max: Float) {
        // min and max are unused; with threshold 50f and chartYMax 80f the entries are [50, 80]
        // whatever the data range.
        mYAxis.mEntries = floatArrayOf(threshold, chartYMax)
        mYAxis.mEntryCount = mYAxis.mEntries.size
    }

}
