/*
 * Adapter delegate for MovableItemModel rows in an add/remove list. It inflates each row and hands
 * its view holder the add/remove callback and the action descriptions. On bind it connects the
 * row's drag start to touchHelperCallback. Every item can be dragged and dropped, and a left swipe
 * does nothing.
 */
package com.lorvirio.alarmmobile.android.adapter.addremove

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.MovableListItemBinding
import com.lorvirio.alarmmobile.android.view.holder.MovableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate
import com.lorvirio.alarmmobile.commonui.view.adapter.model.MovableItemModel

class MovableItemAdapterDelegate(
    @StringRes private val addItemActionDescriptionRes: Int,
    @StringRes private val removeItemActionDescriptionRes: Int,
    private val addRemoveItemCallback: (MovableItemModel<*>) -> Unit,
    private val touchHelperCallback: (MovableItemViewHolder) -> Unit
) : AddRemoveAdapterDelegate<MovableItemModel<*>, MovableItemViewHolder>(MovableItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
       val binding = MovableListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return MovableItemViewHolder(
            movableListItemBinding = binding,
            addRemoveItemCallback = addRemoveItemCallback,
            addItemActionDescriptionRes = addItemActionDescriptionRes,
            removeItemActionDescriptionRes = removeItemActionDescriptionRes
        )

    }

    override fun areItemsTheSame(
        oldItem: MovableItemModel<*>,
        newItem: MovableItemModel<*>
    ): Boolean {
        // Identity depends on both title fields, so two items with the same resource and the same
        // string count as one item.
        return oldItem.titleRes == newItem.titleRes && oldItem.titleString == newItem.titleString
    }

    override fun areContentsTheSame(
        oldItem: MovableItemModel<*>,
        newItem: MovableItemModel<*>
    ): Boolean {
        // Only the selection state is compared, so other changes to a model with the same titles
        // do not count as a content change.
        return oldItem.isSelected == newItem.isSelected
    }

    override fun bindViewHolder(model: MovableItemModel<*>, viewHolder: MovableItemViewHolder) {
        viewHolder.bind(model)

        // The listener is set on each bind, so a recycled holder passes itself, not an older one.
        viewHolder.setOnStartDragListener {
            this.touchHelperCallback(viewHolder)
        }
    }

    override fun canDrag(item: MovableItemModel<*>): Boolean = true

    override fun canDrop(item: MovableItemModel<*>): Boolean = true

    /**
     * Drag feedback is handled by the view holder. The delegate only forwards it.
     */
    override fun onItemClear(viewHolder: MovableItemViewHolder) {
        viewHolder.onItemClear()
    }

    override fun onItemSelected(viewHolder: MovableItemViewHolder) {
        viewHolder.onItemSelected()
    }

    override fun onSwipeToLeftItemCompleted(item: MovableItemModel<*>) {
        // nothing to do here
    }

    override fun isItemSelected(item: MovableItemModel<*>): Boolean = item.isSelected
}
