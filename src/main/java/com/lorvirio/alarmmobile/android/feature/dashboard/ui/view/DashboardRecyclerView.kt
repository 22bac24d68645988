/*
 * Extends RecyclerView with a switch that turns off touch interception and with an optional
 * ScrollViewListener. Scroll offset changes are forwarded after the superclass handles them.
 * onScrollStopped is forwarded only when outside code calls it, because nothing here detects that
 * a scroll has stopped.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.view.ScrollViewListener

/**
 * This RecyclerView customizes scroll events and touch event interception
 */
class DashboardRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var scrollViewListener: ScrollViewListener? = null

    private var shouldIntercept: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // While shouldIntercept is false, the superclass is never asked, so the gesture stays with
        // the child views.
        return shouldIntercept && super.onInterceptTouchEvent(event)
    }

    fun setShouldIntercept(shouldIntercept: Boolean) {
        this.shouldIntercept = shouldIntercept
    }

    fun setOnScrollViewListener(scrollViewListener: ScrollViewListener?) {
        this.scrollViewListener = scrollViewListener
    }

    override fun onScrollChanged(xAxis: Int, yAxis: Int, xOldAxis: Int, yOldAxis: Int) {
        super.onScrollChanged(xAxis, yAxis, xOldAxis, yOldAxis)
        scrollViewListener?.onScrollChanged(this, xAxis, yAxis, xOldAxis, yOldAxis)
    }

    fun onScrollStopped() {
        scrollViewListener?.onScrollStopped()
    }
}
