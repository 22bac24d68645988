/*
 * Base RecyclerView adapter over a list of UpdatablePresentable items, where each item's
 * presentableType is its view type and binding hands the item to an UpdatableViewHolder. Setting
 * items replaces the list and refreshes every row. Drag moves reorder the list in place as they
 * happen, and only dropped notifies the OnItemMovedListener.
 */
package com.lorvirio.alarmmobile.android.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.view.holder.UpdatableViewHolder
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.ItemTouchHelperAdapter
import java.util.Collections

abstract class UpdatableRecyclerViewAdapter<VH, P : UpdatablePresentable>(
    private val onItemMovedListener: OnItemMovedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    private val itemList: MutableList<P> = mutableListOf()

    /**
     * Every holder a subclass creates must be an UpdatableViewHolder for P, or this cast fails.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UpdatableViewHolder<P>).update(getItem(position))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].presentableType

    /**
     * The setter copies into the private list, so later changes to the passed list are not seen.
     */
    open var items: List<P>
        get() = itemList
        set(value) {
            itemList.clear()
            itemList.addAll(value)
            notifyDataSetChanged()
        }

    fun getItem(position: Int): P = items[position]

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if(!canDrop(toPosition)) return false

        moveItem(fromPosition, toPosition)

        return true
    }

    /**
     * Moves by adjacent swaps so the items in between shift by one. For example, moving from 1 to
     * 3 swaps 1 and 2, then 2 and 3, leaving the moved item at 3.
     */
    protected fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Reports the drag's positions once, after the item has already been moved in the list.
     */
    override fun dropped(fromPosition: Int, toPosition: Int) {
        onItemMovedListener?.onItemPositionChanged(fromPosition, toPosition)
    }

    override fun canDrag(position: Int): Boolean = true

    override fun canDrop(position: Int): Boolean = true
}
