/*
 * Keeps nested scrolling turned on for the recycler that most recently received a touch, from a
 * shared list of recyclers. The first intercepted event from a new recycler turns nested scrolling
 * off on every listed recycler, turns it on for the touched one, and notifies the listener. The
 * listener never claims the touch, so the recycler still handles its own scrolling. unregister
 * clears the list, the remembered recycler and the listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.ui.FadingEdgeRecyclerViewLight

class BottomSheetBehaviorScrollableRecyclerViewOnTouchListener(
    private val recyclersList: MutableList<FadingEdgeRecyclerViewLight>,
    private var listener: OnScrollableRecyclerChangedListener?
) : RecyclerView.OnItemTouchListener {

    private var currentScrollingRecycler: RecyclerView? = null

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Later events from the same recycler return here, so the loop and the callback run only
        // once each time the touched recycler changes.
        if (rv == currentScrollingRecycler) {
            return false
        }
        currentScrollingRecycler = rv

        // disable scrolling for all lists
        for (adapter in recyclersList) {
            adapter.isNestedScrollingEnabled = false
        }

        // enable scrolling for focused list
        rv.isNestedScrollingEnabled = true

        listener?.onScrollableRecyclerChanged()

        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Not Implemented
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Not Implemented
    }

    /**
     * After this call, a touch still switches the remembered recycler, but no other recyclers are
     * disabled and no callback fires.
     */
    fun unregister() {
        recyclersList.clear()
        currentScrollingRecycler = null
        listener = null
    }
}
