/*
 * Combined chart that installs its own renderer when it is built, so bar data is drawn by
 * AlarmBarChart.Renderer while line and candle data use the library's stock renderers. The nested
 * Renderer walks the chart's draw order and adds one sub-renderer per data kind that is present.
 * The order of that list sets which layer is painted on top.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.renderer.CandleStickChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class AlarmCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CombinedChart(context, attrs, defStyleAttr) {

    class Renderer(
        chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : CombinedChartRenderer(chart, animator, viewPortHandler) {
        /**
         * Rebuilds the sub-renderer list from the chart's current data. Each kind is checked for
         * null data, so with no data set the list stays empty.
         */
        override fun createRenderers() {
            mRenderers.clear()
            // The base renderer holds the chart weakly. If the chart is gone or is not a
            // CombinedChart, the list is left cleared and nothing is drawn.
            val chart = mChart.get() as? CombinedChart ?: return
            for (order in chart.drawOrder) {
                when (order) {
                    DrawOrder.BAR -> if (chart.barData != null) {
                        mRenderers.add(
                            AlarmBarChart.Renderer(
                                chart,
                                mAnimator,
                                mViewPortHandler
                            )
                        )
                    }

                    // Bubble and scatter entries only read their data and add no sub-renderer.
                    DrawOrder.BUBBLE -> chart.bubbleData

                    DrawOrder.LINE -> if (chart.lineData != null) {
                        mRenderers.add(LineChartRenderer(chart, mAnimator, mViewPortHandler))
                    }

                    DrawOrder.CANDLE -> if (chart.candleData != null) {
                        mRenderers.add(CandleStickChartRenderer(chart, mAnimator, mViewPortHandler))
                    }

                    DrawOrder.SCATTER -> chart.scatterData
                }
            }
        }
    }

    init {
        // Replacing the renderer here, before any data is set, means every later draw goes through
        // the custom Renderer.
        renderer = Renderer(this, animator, viewPortHandler)
    }
}
