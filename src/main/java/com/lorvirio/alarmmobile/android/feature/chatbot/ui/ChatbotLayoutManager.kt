package com.lorvirio.alarmmobile.android.feature.chatbot.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom layout manager to provide more control over smooth scrolling to top and bottom. Uses the
 * SNAP_TO_END preference when scrolling to the last item in the list, and SNAP_TO_START otherwise.
 */
class ChatbotLayoutManager
protected constructor() : LinearLayoutManager(null as Context?) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // The last position or beyond aligns to the bottom, and every other position aligns to the
        // top. With 10 items, position 9 snaps to end and position 3 snaps to start. With no
        // adapter the limit is -1, so any position snaps to end.
        val snapPreference =
            if (position >= (recyclerView.adapter?.itemCount
                    ?: 0) - 1
            ) LinearSmoothScroller.SNAP_TO_END else LinearSmoothScroller.SNAP_TO_START
        val smoothScroller = ChatbotSmoothScroller(recyclerView.context, snapPreference)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    private class ChatbotSmoothScroller(
        context: Context,
        private val snapPreference: Int
    ) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return snapPreference
        }
    }
}
