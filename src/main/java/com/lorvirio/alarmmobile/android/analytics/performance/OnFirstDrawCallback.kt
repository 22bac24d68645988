package com.lorvirio.alarmmobile.android.analytics.performance

/**
 * A start hook and a finish hook around the first draw of a view.
 */
interface OnFirstDrawCallback {

    /**
     * Called when drawing to measure
     *
     * @see [ViewTreeObserver.OnDrawListener.onDraw]
     */
    fun onDrawingStart()
    /**
     * Called when drawing to measure is finished
     */
    fun onDrawingFinish()
}
