/*
 * Supplies the View on map row. createViewHolder inflates its layout into a
 * NearbyDevicesViewMapViewHolder, and bindViewHolder hands each NearbyDevicesViewMapAdapterItem to
 * that holder. Identity is keyed on the summary status, while content equality also takes in the
 * still-searching flag.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesViewMapBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.NearbyDevicesViewMapViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Responsible for creating view holder that displays view map section in the adapter.
 **/
class NearbyDevicesViewMapDelegate :
    AdapterDelegate<NearbyDevicesViewMapAdapterItem, NearbyDevicesViewMapViewHolder>(NearbyDevicesViewMapAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view to parent itself.
        val binding = NearbyDevicesViewMapBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NearbyDevicesViewMapViewHolder(binding)
    }

    override fun areContentsTheSame(oldItem: NearbyDevicesViewMapAdapterItem, newItem: NearbyDevicesViewMapAdapterItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: NearbyDevicesViewMapAdapterItem, newItem: NearbyDevicesViewMapAdapterItem): Boolean {
        // A new summary counts as a different item, while the same summary with only
        // isStillSearching flipped is the same item with changed content.
        return oldItem.summary == newItem.summary
    }

    override fun bindViewHolder(model: NearbyDevicesViewMapAdapterItem, viewHolder: NearbyDevicesViewMapViewHolder) {
        viewHolder.bind(model)
    }
}
