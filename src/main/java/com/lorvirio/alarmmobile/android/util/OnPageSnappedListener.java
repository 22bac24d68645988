/*
 * Turns the scroll events of a paged RecyclerView into swipe-start, swipe-end and page-snapped
 * callbacks. Every onScrolled call and every scheduleOnPageSnappedCallback call feeds the
 * RecyclerView into one Debouncer, built with the caller's handler and the value 200. The
 * Debouncer's scheduled callback raises onPageSwipeStarted once per swipe, guarded by mIsSwiping.
 * Its debounced callback raises onPageSwipeEnded, and also raises onPageSnapped when the first
 * visible position is new and that page's top-left corner matches the RecyclerView's.
 * mLastSnappedViewPosition stops repeat snaps to the same page until resetPosition clears it.
 */
package com.lorvirio.alarmmobile.android.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

/**
 * Extension of RecyclerView.OnScrollListener to trigger page changes in a paged RecyclerView.
 */
public abstract class OnPageSnappedListener extends RecyclerView.OnScrollListener
{
    private boolean mIsSwiping;
    private final Debouncer<RecyclerView> mDebouncer;
    private int mLastSnappedViewPosition = RecyclerView.NO_POSITION;

    public abstract void onPageSnapped(View v, int position);
    public abstract void onPageSwipeStarted();
    public abstract void onPageSwipeEnded();

    public OnPageSnappedListener(MVPHandler handler)
    {
        mDebouncer = new Debouncer<>(handler, new Debouncer.DebouncerListener<RecyclerView>()
        {
            @Override
            public void onDebounceValueScheduled(RecyclerView value)
            {
                // The flag makes a burst of scroll events report only one swipe start; it is
                // cleared again only after a debounce gets past both early returns below.
                if (!mIsSwiping)
                {
                    onPageSwipeStarted();
                    mIsSwiping = true;
                }
            }

            @Override
            public void onDebounced(RecyclerView recyclerView)
            {
                // Child 0 is the view reported with the position. It is null when the list has no
                // children, and childAlignsWithParent then returns false.
                View topView = recyclerView.getChildAt(0);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null)
                {
                    // Returning here, and on NO_POSITION below, leaves mIsSwiping set, so no new
                    // swipe start is reported until a later debounce gets through.
                    return;
                }

                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == RecyclerView.NO_POSITION)
                {
                    return;
                }

                onPageSwipeEnded();
                mIsSwiping = false;

                // Swipe end is reported even when the page is unchanged. A snap is reported only
                // for a new position whose view sits flush with the parent, so a half-scrolled
                // page raises no snap.
                if (mLastSnappedViewPosition != position)
                {
                    if (childAlignsWithParent(recyclerView, topView))
                    {
                        // Page changed
                        mLastSnappedViewPosition = position;
                        onPageSnapped(topView, mLastSnappedViewPosition);
                    }
                }
            }
        }, 200);
    }

    /**
     * Only the left and top edges of the rects from ViewUtils.getRect are compared; widths and
     * heights are ignored.
     */
    private boolean childAlignsWithParent(View parent, View child)
    {
        if (child == null || parent == null)
        {
            return false;
        }

        Rect parentRect = ViewUtils.getRect(parent);
        Rect childRect = ViewUtils.getRect(child);
        return parentRect.left == childRect.left && parentRect.top == childRect.top;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        mDebouncer.debounce(recyclerView);
    }

    /**
     * This will ensure that the current view visible in the RecyclerView will have its position passed to a future
     * onPageSnapped call.
     */
    public void scheduleOnPageSnappedCallback(RecyclerView forView)
    {
        mDebouncer.debounce(forView);
    }

    public void resetPosition()
    {
        // After this, the next aligned page is reported as a snap even if its position is the same
        // as before.
        mLastSnappedViewPosition = RecyclerView.NO_POSITION;
    }

    public void clearDebouncer()
    {
        mDebouncer.cancel();
    }
}
