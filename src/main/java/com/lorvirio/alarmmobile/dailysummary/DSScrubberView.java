/*
 * Shows the playlist's events as a horizontal strip of thumbnails and keeps the current one in
 * view and its progress marked. The event list is shared with DSScrubberAdapter, so
 * setScrubberEvents and the progress methods change events in place and then notify the adapter.
 * seekTo scrolls the strip, updateProgress marks passed events full and later ones empty, and taps
 * and drag start or stop are forwarded to a DSScrubberListener. The fading edge length and color
 * come from XML attributes or setters.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.lorvirio.alarmmobile.dailysummary.adapter.DSScrubberAdapter;
import com.lorvirio.alarmmobile.dailysummary.listeners.DSScrubberListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlideRequestBuilderFactory;
import com.lorvirio.alarmmobile.dailysummary.view.DSScrollCalcHelper;
import com.lorvirio.alarmmobile.dailysummary.view.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

public class DSScrubberView extends FrameLayout implements DSScrubberAdapter.OnItemClicked {
    private RecyclerView mRecyclerView;
    private DSScrubberAdapter mScrubberAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The same list instance is handed to the adapter in init, so it is only ever modified, never
     * reassigned.
     */
    private ArrayList<DSEvent> mEvents;
    private DSScrubberListener mScrubberListener;
    private DSScrubberScrollListener mScrubberScrollListener;

    /**
     * Clearing and refilling keeps the adapter's list reference valid.
     */
    void setScrubberEvents(List<DSEvent> dsEvents) {
        mEvents.clear();
        mEvents.addAll(dsEvents);
        mScrubberAdapter.notifyDataSetChanged();
    }

    /**
     * Three cases: index 0 while the first item is not fully shown scrolls to the start; an index
     * equal to the last, possibly partly visible item scrolls by a distance from
     * DSScrollCalcHelper; any other index scrolls only if it lies outside the fully visible range.
     */
    void seekTo(int currentIndex) {
        if (currentIndex >= 0 && mEvents != null && mEvents.get(currentIndex) != null) {
            if (currentIndex == 0 && mLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                mRecyclerView.smoothScrollToPosition(0);
            } else if (currentIndex == mLayoutManager.findLastVisibleItemPosition()) {
                int childHeight = mLayoutManager.findViewByPosition(currentIndex).getHeight();
                int marginEnd = ((RecyclerView.LayoutParams)
                        mLayoutManager.findViewByPosition(currentIndex).getLayoutParams()).getMarginEnd();

                // Built from the target item's height, its end margin, the strip width and the
                // events.
                DSScrollCalcHelper scrollCalcHelper =
                        new DSScrollCalcHelper(childHeight, marginEnd, mRecyclerView.getWidth(), mEvents);
                int scrollDx = scrollCalcHelper.scrollBy(mLayoutManager.findFirstVisibleItemPosition(), currentIndex);
                // Only horizontal scrolling, so dy is 0.
                mRecyclerView.smoothScrollBy(scrollDx, 0);
            } else {
                int firstVisible = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = mLayoutManager.findLastCompletelyVisibleItemPosition();
                if (currentIndex < firstVisible || currentIndex > lastVisible) {
                    mRecyclerView.smoothScrollToPosition(currentIndex);
                }
            }
        }
    }

    void updateProgress(int currentIndex, int prevIndex) {
        if (currentIndex >= 0 && mEvents != null && mEvents.get(currentIndex) != null) {
            // NO_POSITION is treated as starting from index 0.
            prevIndex = prevIndex == RecyclerView.NO_POSITION ? 0 : prevIndex;
            // Example: prev 2, current 5 sets events 2, 3 and 4 to 100; prev 5, current 2 sets
            // events 2 to 5 to 0, including the current one.
            if (prevIndex < currentIndex) { // range exclusive
                resetScrubberThumbnails(prevIndex, currentIndex - 1, 100f);
            } else if (prevIndex >= currentIndex) { // range inclusive
                resetScrubberThumbnails(currentIndex, prevIndex, 0f);
            }
        }
    }

    private void resetScrubberThumbnails(int rangeStart, int rangeEnd, float progress) {
        for (int index = rangeStart; index <= rangeEnd; index++) {
            DSEvent event = mEvents.get(index);
            if (event != null) {
                event.setProgress(progress);
            }
        }
        // The count spans both ends, e.g. 2 to 4 gives 3 items.
        mScrubberAdapter.notifyItemRangeChanged(rangeStart, rangeEnd - rangeStart + 1);
    }

    private void setProgress(int currentIndex, float progress) {
        if (currentIndex >= 0) {
            DSEvent event = mEvents.get(currentIndex);
            if (event != null) {
                event.setProgress(progress);
            }
        }
    }

    void updateProgress(int currentIndex, float progress) {
        setProgress(currentIndex, progress);
        // NO_POSITION is -1, so only real indexes are notified; passing progress as a payload lets
        // the adapter bind just the change.
        if (currentIndex > RecyclerView.NO_POSITION) {
            mScrubberAdapter.notifyItemChanged(currentIndex, progress);
        }
    }

    void setScrubberListener(DSScrubberListener scrubberListener) {
        this.mScrubberListener = scrubberListener;
        // The scroll listener keeps its own copy, made in init before any listener was set, so it
        // must be updated here too.
        if (mScrubberScrollListener != null) {
            mScrubberScrollListener.setScrubberListener(scrubberListener);
        }
    }

    private int mFadingEdgeColor;
    private int mFadingEdgeLength;

    public void setFadingEdgeLength(int length) {
        this.mFadingEdgeLength = length;
        invalidateFadingEdge();
    }

    public int getFadingEdgeLength() {
        return mFadingEdgeLength;
    }

    public void setFadingEdgeColor(int color) {
        this.mFadingEdgeColor = color;
        mRecyclerView.setBackgroundColor(color);
    }

    public int getFadingEdgeColor() {
        return mFadingEdgeColor;
    }

    public DSScrubberView(Context context) {
        super(context);
        init(context, null);
    }

    public DSScrubberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DSScrubberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.scrubber_view, this, true);
        mRecyclerView = rootView.findViewById(R.id.scrubber_recycler_view);

        // mScrubberListener is still null during construction, so drag events reach a listener
        // only after setScrubberListener.
        mScrubberScrollListener = new DSScrubberScrollListener(mScrubberListener);
        mEvents = new ArrayList<>();
        mScrubberAdapter = new DSScrubberAdapter(mEvents, this, new GlideRequestBuilderFactory());
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mScrubberScrollListener);
        mRecyclerView.setAdapter(mScrubberAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
        // Without an item animator, frequent progress notifications do not trigger change
        // animations.
        mRecyclerView.setItemAnimator(null);

        // Snaps the strip to item positions at the start edge after a fling or drag.
        SnapHelper smoothSnapHelper = new GravitySnapHelper(Gravity.START);
        smoothSnapHelper.attachToRecyclerView(mRecyclerView);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DSScrubberView, 0, 0);
            try {
                // Defaults are white and a length of 0, which disables the fading edge.
                mFadingEdgeColor = a.getColor(R.styleable.DSScrubberView_fadingEdgeColor, Color.WHITE);
                mFadingEdgeLength = a.getDimensionPixelSize(R.styleable.DSScrubberView_fadingEdgeLength, 0);
            } finally {
                a.recycle();
            }
        } else {
            mFadingEdgeColor = Color.WHITE;
            mFadingEdgeLength = 0;
        }
        // Color.WHITE is -1 as an int, so the default white leaves the background untouched here,
        // while setFadingEdgeColor always applies it.
        if (mFadingEdgeColor != -1)
            mRecyclerView.setBackgroundColor(mFadingEdgeColor);
        invalidateFadingEdge();
    }

    private void invalidateFadingEdge() {
        // A positive length turns on the horizontal fading edge at that pixel length; 0 or less
        // turns it off.
        if (mFadingEdgeLength > 0) {
            mRecyclerView.setHorizontalFadingEdgeEnabled(true);
            mRecyclerView.setFadingEdgeLength(mFadingEdgeLength);
        } else {
            mRecyclerView.setHorizontalFadingEdgeEnabled(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (mScrubberListener != null) {
            mScrubberListener.onEventSelected(position);
        }
    }

    /**
     * Reports SCROLL_STATE_DRAGGING as scroll started and SCROLL_STATE_IDLE as scroll stopped;
     * SCROLL_STATE_SETTLING is not reported.
     */
    private static class DSScrubberScrollListener extends RecyclerView.OnScrollListener {
        private DSScrubberListener mScrubberListener;

        private DSScrubberScrollListener(DSScrubberListener scrubberListener) {
            mScrubberListener = scrubberListener;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mScrubberListener != null) {
                mScrubberListener.onScrollStarted();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrubberListener != null) {
                mScrubberListener.onScrollStopped();
            }
        }

        private void setScrubberListener(DSScrubberListener scrubberListener) {
            this.mScrubberListener = scrubberListener;
        }
    }
}
