/*
 * Supplies the add-quick-filter row for an AddRemoveAdapterDelegate list. It inflates the row and
 * hands the add callback to its view holder. It also marks the row as fixed, with no drag, drop or
 * swipe action.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryAddQuickFilterBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.AddQuickFilterViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.AddItemModel

class AddQuickFilterAdapterDelegate(
    private val onAddClickListener: () -> Unit
) : AddRemoveAdapterDelegate<AddItemModel, AddQuickFilterViewHolder>(AddItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val activityAddQuickFilterBinding = ActivityHistoryAddQuickFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        // Every holder this delegate creates gets the same onAddClickListener instance.
        return AddQuickFilterViewHolder(activityAddQuickFilterBinding, onAddClickListener)
    }

    override fun isItemSelected(item: AddItemModel) = item.isSelected

    override fun canDrag(item: AddItemModel) = false

    override fun canDrop(item: AddItemModel) = false

    /**
     * Identity depends on titleRes alone, while contents use data-class equality, so a change to
     * any other field of an item with the same title counts as a content change.
     */
    override fun areItemsTheSame(oldItem: AddItemModel, newItem: AddItemModel) =
            oldItem.titleRes == newItem.titleRes

    override fun areContentsTheSame(oldItem: AddItemModel, newItem: AddItemModel) =
            oldItem == newItem

    override fun bindViewHolder(model: AddItemModel, viewHolder: AddQuickFilterViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Left empty, so a completed left swipe on this row changes nothing.
     */
    override fun onSwipeToLeftItemCompleted(item: AddItemModel) {}
}
