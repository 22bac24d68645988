/*
 * Reacts only to chart panning. On each translate gesture it passes the page view's highlight
 * state and its lowest and highest visible x values to the adapter. Every other callback that
 * OnChartGestureListener requires is left empty, so taps, flings, scaling, long presses and
 * gesture start or end trigger nothing here.
 */
package com.lorvirio.alarmmobile.android.feature.water.listener

import android.view.MotionEvent

import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterUsageChartPageView
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

class WaterUsageOnChartGestureListener(
    private val view: WaterUsageChartPageView,
    private val adapter: WaterUsageChartAdapter
) : OnChartGestureListener {

    /**
     * The event and the dX and dY deltas are ignored. The adapter gets the absolute visible bounds
     * read from the view, not the amount moved.
     */
    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        adapter.onChartTranslateX(
            view.isAnyBarHighlighted(), view.getLowestVisibleX(), view.getHighestVisibleX()
        )
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {

    }

    override fun onChartFling(
        me1: MotionEvent?,
        me2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ) {

    }

    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    override fun onChartLongPressed(me: MotionEvent?) {

    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

    }

    override fun onChartSingleTapped(me: MotionEvent?) {

    }
}
