/*
 * Supplies the row for a nearby-devices group with no devices. createViewHolder inflates the
 * empty-state layout into a NearbyDevicesEmptyViewHolder, and bindViewHolder hands each
 * NearbyDevicesEmptyAdapterItem to that holder. The two comparison methods key identity on the
 * group alone.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesEmptyBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.NearbyDevicesEmptyViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Responsible for creating view holder that displays nearby devices empty state in the adapter.
 **/
class NearbyDevicesEmptyDelegate :
    AdapterDelegate<NearbyDevicesEmptyAdapterItem, NearbyDevicesEmptyViewHolder>(NearbyDevicesEmptyAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view to parent itself.
        val binding = NearbyDevicesEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NearbyDevicesEmptyViewHolder(binding)
    }

    override fun areContentsTheSame(oldItem: NearbyDevicesEmptyAdapterItem, newItem: NearbyDevicesEmptyAdapterItem): Boolean {
        // Data class equality covers groupEnum and showHeader, so a header change alone counts as
        // changed content.
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: NearbyDevicesEmptyAdapterItem, newItem: NearbyDevicesEmptyAdapterItem): Boolean {
        // Only the group is compared, so one group's empty row keeps its identity when showHeader
        // changes.
        return oldItem.groupEnum == newItem.groupEnum
    }

    override fun bindViewHolder(model: NearbyDevicesEmptyAdapterItem, viewHolder: NearbyDevicesEmptyViewHolder) {
        viewHolder.bind(model)
    }
}
