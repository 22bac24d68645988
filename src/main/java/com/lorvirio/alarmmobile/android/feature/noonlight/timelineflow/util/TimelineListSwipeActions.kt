/*
 * Callbacks for swipe-to-delete; the defaults let every row swipe and ignore delete clicks.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util

import androidx.recyclerview.widget.RecyclerView

interface TimelineListSwipeActions {
    fun onDeleteButtonClicked(position: Int) {}
    fun shouldSwipe(viewHolder: RecyclerView.ViewHolder): Boolean  = true
}
