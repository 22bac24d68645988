/*
 * Adds the per-item answers AddRemoveDelegate asks for: whether an item is selected and whether it
 * may be dragged or dropped on, plus swipe-completed and select/clear hooks.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import androidx.recyclerview.widget.RecyclerView

abstract class AddRemoveAdapterDelegate<M, VH : RecyclerView.ViewHolder>(modelClass: Class<out M>) :
    AdapterDelegate<M, VH>(modelClass) {

    abstract fun isItemSelected(item: M): Boolean

    abstract fun canDrop(item: M): Boolean

    abstract fun canDrag(item: M): Boolean

    abstract fun onSwipeToLeftItemCompleted(item: M)

    open fun onItemSelected(viewHolder: VH) {}

    open fun onItemClear(viewHolder: VH) {}
}
