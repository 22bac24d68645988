/*
 * Connects the switch rows of the create-quick-filter screen to a delegating RecyclerView adapter.
 * It inflates a row, passes each CreateQuickFilterSwitchModel to the view holder's bind, and tells
 * list diffing how to compare rows.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityCreateQuickFilterSwitchItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CreateQuickFilterSwitchAdapterDelegate : AdapterDelegate<CreateQuickFilterSwitchModel, CreateQuickFilterSwitchViewHolder>(CreateQuickFilterSwitchModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ActivityCreateQuickFilterSwitchItemBinding.inflate(inflater, parent, false)
        return CreateQuickFilterSwitchViewHolder(binding)
    }

    override fun bindViewHolder(model: CreateQuickFilterSwitchModel, viewHolder: CreateQuickFilterSwitchViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Two rows count as the same item when their icon resource ids match, even if their titles
     * differ.
     */
    override fun areItemsTheSame(oldItem: CreateQuickFilterSwitchModel, newItem: CreateQuickFilterSwitchModel): Boolean {
        return oldItem.icon == newItem.icon
    }

    override fun areContentsTheSame(oldItem: CreateQuickFilterSwitchModel, newItem: CreateQuickFilterSwitchModel): Boolean {
        // Data-class equality compares both icon and title, so a changed title alone triggers a
        // rebind.
        return oldItem == newItem
    }
}
