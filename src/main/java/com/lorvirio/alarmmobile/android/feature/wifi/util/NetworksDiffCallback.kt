/*
 * Tells a list diff when two network presentables are the same entry and when their shown data has
 * changed.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.NetworkPresentable

class NetworksDiffCallback : DiffUtil.ItemCallback<NetworkPresentable>() {

    override fun areItemsTheSame(oldItem: NetworkPresentable, newItem: NetworkPresentable): Boolean {
        // The network group is the identity, so two items with the same group count as the same
        // entry.
        return oldItem.networkGroup == newItem.networkGroup
    }

    override fun areContentsTheSame(oldItem: NetworkPresentable, newItem: NetworkPresentable): Boolean {
        // Fields other than group, disabled state and online count are not compared, so a change
        // in any other field does not mark an item as changed.
        return areItemsTheSame(oldItem, newItem) && oldItem.isDisabled == newItem.isDisabled
                && oldItem.numOnline == newItem.numOnline
    }
}
