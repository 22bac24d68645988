package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder

/**
 * Interface for Multi-View Tile Utility adapters to handle item position changes and reordering events.
 */
interface MVTUReorderAdapter {

    /**
     * Called when an item's position is changed.
     *
     * @param fromPosition The original position of the item.
     * @param toPosition The new position of the item.
     * @return `true` if the position change is allowed, `false` to preserve original position.
     */
    fun onChangedPosition(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Called when the reordering is completed by settings the new order.
     */
    fun onRefresh()

    /**
     * Called when reordering is cancelled.
     *
     * @param fromPosition The original position of the item.
     */
    fun onCancel(fromPosition: Int)
}
