/*
 * Snaps a vertical list so that a row's top edge meets the list's padded top when scrolling
 * settles. findSnapView picks that row through findStartView for any LinearLayoutManager, grids
 * included, and calculateDistanceToFinalSnap turns it into a vertical offset.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Class that snaps the top item completely inside the list
 */
class VerticalTopViewSnapHelper : LinearSnapHelper() {

    /**
     * Does not move but might or might not scroll
     *
     * @param layoutManager of the recycler view
     * @param targetView    to be focused
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val out = IntArray(2)
        // Horizontal offset is always zero, so snapping only ever scrolls vertically.
        out[0] = 0
        val verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        // Negative when the row starts above the padding, e.g. start -80 with padding 0 gives -80,
        // which pulls the row fully into view.
        out[1] = distanceToStart(targetView, verticalHelper)

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            val helper = OrientationHelper.createVerticalHelper(layoutManager)

            return findStartView(layoutManager, helper)
        }

        // Other managers keep the inherited snap target.
        return super.findSnapView(layoutManager)
    }

    private fun distanceToStart(targetView: View, verticalHelper: OrientationHelper): Int =
        verticalHelper.getDecoratedStart(targetView) - verticalHelper.startAfterPadding

    private fun findStartView(layoutManager: RecyclerView.LayoutManager, verticalHelper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChildPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstChildPosition == RecyclerView.NO_POSITION) {
                return null
            }

            val child = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
            // Keeps the first row while half of it still shows: for a 200 px row, an end at 120
            // keeps it, and an end at 60 does not.
            if (verticalHelper.getDecoratedEnd(child) >= verticalHelper.getDecoratedMeasurement(child) / 2
                && verticalHelper.getDecoratedEnd(child) > 0
            ) {
                return child
            }

            // With the last item fully visible the list is at its end, so no snap is requested.
            return if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                null
            } else {
                // Otherwise targets the next row, stepping spanCount items in a grid.
                layoutManager.findViewByPosition(
                    layoutManager.findFirstVisibleItemPosition()
                            + (if (layoutManager is GridLayoutManager)
                        layoutManager.spanCount
                    else
                        1)
                )
            }

        }

        return super.findSnapView(layoutManager)
    }
}
