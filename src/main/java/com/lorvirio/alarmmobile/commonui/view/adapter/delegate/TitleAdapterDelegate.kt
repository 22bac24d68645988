/*
 * Supplies title rows to the add/remove list: it inflates TitleItemBinding into a
 * TitleItemViewHolder, binds the model and diffs titles by titleRes. Titles can never be dragged
 * or dropped on, so no move starts or ends on one.
 */
package com.lorvirio.alarmmobile.commonui.view.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.commonui.databinding.TitleItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.model.TitleItemModel
import com.lorvirio.alarmmobile.commonui.view.holder.TitleItemViewHolder

class TitleAdapterDelegate :
    AddRemoveAdapterDelegate<TitleItemModel, TitleItemViewHolder>(TitleItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TitleItemViewHolder(
            TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun areItemsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel): Boolean =
        oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: TitleItemModel, newItem: TitleItemModel): Boolean =
        oldItem == newItem

    override fun bindViewHolder(model: TitleItemModel, viewHolder: TitleItemViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Its isSelected feeds AddRemoveDelegate's last-selected-index scan, so a selected title can
     * shift the section boundary.
     */
    override fun isItemSelected(item: TitleItemModel): Boolean = item.isSelected

    // prevent dragging and dropping on title
    override fun canDrop(item: TitleItemModel): Boolean = false

    override fun canDrag(item: TitleItemModel): Boolean = false

    /**
     * Swiping still removes the title row, since AddRemoveDelegate drops it after this empty
     * callback.
     */
    override fun onSwipeToLeftItemCompleted(item: TitleItemModel) {}

}
