package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

/**
 * Plain holder for dialog sizing inputs. Nothing is validated or clamped, so a minimum above the
 * maximum or zero heights pass through as given.
 */
public class BaseRecyclableItemsDialogParams {

    public int mScreenHeight;
    public int mMaxHeightPct;
    public int mMinHeightPct;
    public int mFragmentHeight;
    public int mRecyclerViewHeight;

    /**
     * Creates a dialog params object.
     *
     * <p/>
     * screen height - height of the device's display
     * fragment height - height of the parent dialog fragment
     * RecyclerView height - height of the RecyclerView
     * max height pct - what percentage of the fragment the Dialog is allowed to occupy
     * min height pct - what percentage of the fragment the Dialog must occupy
     */
    public BaseRecyclableItemsDialogParams(int screenHeight, int fragmentHeight,
                                    int recyclerViewHeight, int maxHeightPct, int minHeightPct) {
        mFragmentHeight = fragmentHeight;
        mRecyclerViewHeight = recyclerViewHeight;
        mScreenHeight = screenHeight;
        mMaxHeightPct = maxHeightPct;
        mMinHeightPct = minHeightPct;
    }
}
