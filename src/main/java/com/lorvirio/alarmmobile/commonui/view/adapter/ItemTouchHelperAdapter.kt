package com.lorvirio.alarmmobile.commonui.view.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Interface to notify an item ViewHolder of relevant callbacks from [ItemTouchHelper.Callback].
 */
interface ItemTouchHelperAdapter {
    /**
     * Called when the [ViewHolder] will initiate a drag.
     */
    fun dragStarted(viewHolder: RecyclerView.ViewHolder?)

    /**
     * Called when the [ViewHolder] is moved to a new position during dragging.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when the [ViewHolder] initiates a swipe.
     */
    fun onSwipeStarted(viewHolder: RecyclerView.ViewHolder?) {}

    /**
     * Called when the [ViewHolder] was swiped to the left.
     */
    fun onSwipeToLeftCompleted(position: Int) {}

    /**
     * Called when the [ViewHolder] that was being dragged was dropped (dragging ended for that
     * ViewHolder), causing it to stay in position that it was dropped.
     */
    fun dropped(fromPosition: Int, toPosition: Int)

    /**
     * Called when dragging of the [ViewHolder] is cancelled.
     */
    fun dragCancelled(viewHolder: RecyclerView.ViewHolder?)

    /**
     * Determines whether the [ViewHolder] can be allowed to be dropped in the RecyclerView.
     */
    fun canDrop(position: Int): Boolean

    /**
     * Determines whether the [ViewHolder] can be picked up for dragging.
     */
    fun canDrag(position: Int): Boolean

    /**
     * Determines if the ViewHolder is swipeable.
     */
    fun isSwipeItemEnabled(viewHolder: RecyclerView.ViewHolder?): Boolean
}
