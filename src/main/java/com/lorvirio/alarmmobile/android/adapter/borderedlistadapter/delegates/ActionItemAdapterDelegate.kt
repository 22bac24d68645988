/*
 * Creates and binds view holders for the action row. It inflates ActionItemLayoutBinding, wraps it
 * in an ActionItemViewHolder, and passes each ActionItemModel to that holder's bind method.
 */
package com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.model.ActionItemModel
import com.lorvirio.alarmmobile.android.adapter.borderedlistadapter.viewholder.ActionItemViewHolder
import com.lorvirio.alarmmobile.android.databinding.ActionItemLayoutBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class ActionItemAdapterDelegate : AdapterDelegate<ActionItemModel, ActionItemViewHolder>(ActionItemModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding = ActionItemLayoutBinding.inflate(inflater, parent, false)
        return ActionItemViewHolder(binding)
    }

    override fun bindViewHolder(
        model: ActionItemModel,
        viewHolder: ActionItemViewHolder
    ) {
        viewHolder.bind(model)
    }

    /**
     * Any two action models count as the same item, so a change is treated as an update of one
     * row, not as a removal plus an insert.
     */
    override fun areItemsTheSame(oldItem: ActionItemModel, newItem: ActionItemModel) = true

    /**
     * Data class equality compares onClicked by reference, so a newly created lambda makes the
     * contents differ even when itemText is unchanged.
     */
    override fun areContentsTheSame(oldItem: ActionItemModel, newItem: ActionItemModel): Boolean = oldItem == newItem
}
