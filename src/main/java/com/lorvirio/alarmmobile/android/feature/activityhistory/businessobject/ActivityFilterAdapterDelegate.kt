/*
 * Plugs activity filter category rows into a delegating recycler adapter: it inflates each row,
 * wires a view holder with the two callbacks and binds presentables to it. Diffing matches rows by
 * title and redraws a row when the whole presentable differs.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityFilterCategoryItemBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityFilterCategoryViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Every holder created gets these same two callbacks.
 */
class ActivityFilterAdapterDelegate(
    private val onCheckedChangedListener: () -> Unit,
    private val onCheckedHideOtherVideoClipsSwitch: (isChecked: Boolean) -> Unit,
) : AdapterDelegate<ActivityFilterCategoryPresentable, ActivityFilterCategoryViewHolder>(ActivityFilterCategoryPresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The row is not attached here; the RecyclerView adds it itself.
        val binding = ActivityFilterCategoryItemBinding.inflate(layoutInflater, parent, false)
        return ActivityFilterCategoryViewHolder(binding, onCheckedChangedListener, onCheckedHideOtherVideoClipsSwitch)
    }

    override fun bindViewHolder(model: ActivityFilterCategoryPresentable, viewHolder: ActivityFilterCategoryViewHolder) {
        viewHolder.bind(model)
    }

    /**
     * Partial updates with payloads just defer to the base delegate's handling.
     */
    override fun bindViewHolder(model: ActivityFilterCategoryPresentable, viewHolder: ActivityFilterCategoryViewHolder, payloads: List<Any>) {
        super.bindViewHolder(model, viewHolder, payloads)
    }

    override fun areItemsTheSame(oldItem: ActivityFilterCategoryPresentable, newItem: ActivityFilterCategoryPresentable): Boolean {
        // Title equality is the identity key, so two categories that share a title count as one
        // item.
        return oldItem.filterCategoryTitle == newItem.filterCategoryTitle
    }

    override fun areContentsTheSame(oldItem: ActivityFilterCategoryPresentable, newItem: ActivityFilterCategoryPresentable): Boolean {
        return oldItem == newItem
    }
}
