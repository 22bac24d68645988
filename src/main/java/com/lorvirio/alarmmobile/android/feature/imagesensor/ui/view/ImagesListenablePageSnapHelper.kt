/*
 * Snaps a RecyclerView one page at a time like PagerSnapHelper, but picks the target page itself
 * from the fling direction and tells a listener the target before returning it.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class ImagesListenablePageSnapHelper(private var mListener: TargetSnapPositionListener) :
    PagerSnapHelper() {

    /**
     * Forward means positive velocity on the scrolling axis. Forward goes to first visible plus
     * one, capped at the last index (5 items, first visible 4, gives 4); otherwise it stays on the
     * first visible item. The layout manager must be a LinearLayoutManager or the cast throws.
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager.itemCount == 0) {
            // An empty list returns -1 without calling the listener.
            return -1
        }
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val forwardDirection =
            if (linearLayoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        val snapPosition = if (forwardDirection) {
            (linearLayoutManager.findFirstVisibleItemPosition() + 1)
                .coerceAtMost(layoutManager.itemCount - 1)
        } else {
            linearLayoutManager.findFirstVisibleItemPosition()
        }
        mListener.onTargetSnapPosition(snapPosition)
        return snapPosition
    }

    interface TargetSnapPositionListener {
        fun onTargetSnapPosition(targetPosition: Int)
    }
}
