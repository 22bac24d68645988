/*
 * Delegate for NearbyDevicesAdapterItem rows: it inflates the nearby devices layout into a
 * NearbyDevicesViewHolder, matches old and new items by device uid, and hands each item straight
 * to the holder's bind.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.NearbyDevicesBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.ui.NearbyDevicesViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class NearbyDevicesAdapterDelegate :
    AdapterDelegate<NearbyDevicesAdapterItem, NearbyDevicesViewHolder>(NearbyDevicesAdapterItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the holder's view itself.
        val binding = NearbyDevicesBinding.inflate(inflater, parent, false)
        return NearbyDevicesViewHolder(binding)
    }

    /**
     * Identity is the device uid alone, so a device keeps its row across refreshes even when its
     * other fields change.
     */
    override fun areItemsTheSame(
        oldItem: NearbyDevicesAdapterItem,
        newItem: NearbyDevicesAdapterItem
    ): Boolean {
        return oldItem.alarmModeDeviceLocation.deviceUid == newItem.alarmModeDeviceLocation.deviceUid
    }

    /**
     * Returning false means each refresh reports every matched row as changed, so that row is
     * bound again.
     */
    override fun areContentsTheSame(
        oldItem: NearbyDevicesAdapterItem,
        newItem: NearbyDevicesAdapterItem
    ): Boolean {
        // Contents are always treated as changed
        return false
    }

    override fun bindViewHolder(
        model: NearbyDevicesAdapterItem,
        viewHolder: NearbyDevicesViewHolder
    ) {
        viewHolder.bind(model)
    }

}
