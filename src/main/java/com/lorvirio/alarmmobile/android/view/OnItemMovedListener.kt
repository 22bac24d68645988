package com.lorvirio.alarmmobile.android.view

/**
 * Told when a dragged list item has been dropped at a new position.
 */
interface OnItemMovedListener {
    fun onItemPositionChanged(fromPosition: Int, toPosition: Int)
}
