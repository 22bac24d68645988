package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.helper.reorder

/**
 * onSelected arrives when a drag begins; onClearedSelection comes after the drag ends.
 */
interface MVTUReorderViewHolder {

    /**
     * Called when dragging ends and the item is fully cleared, after reordering.
     */
    fun onClearedSelection()

    /**
     * Called when dragging begins and the item is selected for reordering.
     */
    fun onSelected()
}
