/*
 * Connects time zone presentables to selectable rows inside an add/remove list. Each created
 * holder receives the add/remove callback and the optional string provider, so taps are toggled in
 * the holder and reported upward. Selection state is read from the item's isSelected flag.
 * Selected and cleared notifications are forwarded to the holder's visual update, and reordering
 * and swiping are turned off.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.businessobject

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryTimezoneBinding
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AddRemoveAdapterDelegate

class ActivityTimezoneAdapterDelegate(
    private val stringResourcesProvider: StringResourcesProvider?,
    private val addRemoveItemCallback: (ActivityTimezonePresentable) -> Unit,
): AddRemoveAdapterDelegate<ActivityTimezonePresentable, ActivityTimezoneViewHolder>(ActivityTimezonePresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ActivityHistoryTimezoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActivityTimezoneViewHolder(binding, addRemoveItemCallback, stringResourcesProvider)
    }

    override fun bindViewHolder(model: ActivityTimezonePresentable, viewHolder: ActivityTimezoneViewHolder) {
        viewHolder.bind(model)
    }

    override fun areContentsTheSame(oldItem: ActivityTimezonePresentable, newItem: ActivityTimezonePresentable): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ActivityTimezonePresentable, newItem: ActivityTimezonePresentable): Boolean {
        // Identity includes isSelected, so a toggled row counts as a different item, not a changed
        // one. For example, ("UTC", false) and ("UTC", true) compare false here.
        return oldItem.timeZoneId == newItem.timeZoneId && oldItem.isSelected == newItem.isSelected
    }

    override fun isItemSelected(item: ActivityTimezonePresentable): Boolean {
        return item.isSelected
    }

    override fun onItemSelected(viewHolder: ActivityTimezoneViewHolder) {
        viewHolder.onItemSelected()
    }

    override fun onItemClear(viewHolder: ActivityTimezoneViewHolder) {
        viewHolder.onItemClear()
    }

    override fun canDrag(item: ActivityTimezonePresentable): Boolean {
        // Returns false for every item, so no row can be picked up for reordering.
        return false
    }

    override fun canDrop(item: ActivityTimezonePresentable): Boolean {
        // No item accepts a drop either, which keeps the list order fixed.
        return false
    }

    /**
     * A completed swipe changes nothing, and no item is removed.
     */
    override fun onSwipeToLeftItemCompleted(item: ActivityTimezonePresentable) {
        // do nothing
    }


}
