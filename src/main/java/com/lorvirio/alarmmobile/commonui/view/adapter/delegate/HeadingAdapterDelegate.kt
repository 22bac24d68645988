/*
 * Supplies heading rows to the add/remove list: it inflates HeadingItemBinding into a
 * HeadingItemViewHolder, binds the model and diffs headings by titleRes. Headings can never be
 * dragged or dropped on, so canMove refuses any move that starts or ends on one.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.databinding.HeadingItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.model.HeadingItemModel
import com.lorvirio.alarmmobile.commonui.view.holder.HeadingItemViewHolder

class HeadingAdapterDelegate :
    AddRemoveAdapterDelegate<HeadingItemModel, HeadingItemViewHolder>(HeadingItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeadingItemViewHolder(
            HeadingItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Two headings with the same titleRes count as one item, and areContentsTheSame then decides
     * whether it changed.
     */
    override fun areItemsTheSame(oldItem: HeadingItemModel, newItem: HeadingItemModel): Boolean =
        oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: HeadingItemModel, newItem: HeadingItemModel): Boolean =
        oldItem == newItem

    override fun bindViewHolder(model: HeadingItemModel, viewHolder: HeadingItemViewHolder) {
        viewHolder.bind(model)
    }

    override fun isItemSelected(item: HeadingItemModel): Boolean = item.isSelected

    // prevent dragging and dropping on heading
    override fun canDrop(item: HeadingItemModel): Boolean = false

    override fun canDrag(item: HeadingItemModel): Boolean = false

    /**
     * This empty body does not keep a swiped heading in the list, because AddRemoveDelegate still
     * removes the row after this call.
     */
    override fun onSwipeToLeftItemCompleted(item: HeadingItemModel) {}
}
