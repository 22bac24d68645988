/*
 * Extends LinearSnapHelper for horizontal lists. findSnapView picks the attached child whose start
 * or end edge lies nearest the matching padded edge of the list, and calculateDistanceToFinalSnap
 * returns how far to scroll to line that edge up. Both ask isStartGravity which physical edge to
 * use, and both share one cached OrientationHelper. A vertical list falls back to the parent's
 * centre snapping, and so does any manager that is not a LinearLayoutManager in findSnapView.
 */
package com.lorvirio.alarmmobile.dailysummary.view;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the item nearest to the start (Gravity.START) or end (Gravity.END) edge of a horizontal
 * list to that edge, instead of to the centre as LinearSnapHelper does. A vertical list snaps as
 * LinearSnapHelper does.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    @Nullable
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!layoutManager.canScrollHorizontally()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // out[1] stays 0, so only the x axis is ever scrolled.
        int[] out = new int[2];
        {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            if (isStartGravity(layoutManager)) {
                // For example, a decorated start of 120 and a start padding of 16 give 104, and
                // scrolling by 104 moves the child's left edge onto 16. A negative value scrolls
                // the other way.
                out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
            } else {
                // Both ends are measured from the left, so a child ending at 300 in a list whose
                // padded end is 340 gives -40, which scrolls the child 40 px to the right.
                out[0] = helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
            }
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        boolean start = isStartGravity(layoutManager);
        int edge = start ? helper.getStartAfterPadding() : helper.getEndAfterPadding();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        // Only attached children are scanned. A tie keeps the earlier child because the comparison
        // is strict, and with no children null is returned, so no snap happens.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            int childEdge = start ? helper.getDecoratedStart(child) : helper.getDecoratedEnd(child);
            int distance = Math.abs(childEdge - edge);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    /**
     * Whether items snap to the left edge. START follows the layout direction, so in a
     * right-to-left layout it is the right edge.
     */
    private boolean isStartGravity(RecyclerView.LayoutManager layoutManager) {
        boolean rtl = layoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (gravity == Gravity.START) {
            return !rtl;
        }
        if (gravity == Gravity.END) {
            return rtl;
        }
        // For any other gravity, LEFT snaps to the left and every other value, RIGHT included,
        // snaps to the right.
        return gravity == Gravity.LEFT;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is rebuilt when the layout manager changes, because it measures against one
        // manager's padding.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
