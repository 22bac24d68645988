package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper

/**
 * Fired by the touch listener each time a different recycler takes nested scrolling.
 */
interface OnScrollableRecyclerChangedListener {

    /**
     * Called when a different recycler view wants to scroll
     */
    fun onScrollableRecyclerChanged()
}
