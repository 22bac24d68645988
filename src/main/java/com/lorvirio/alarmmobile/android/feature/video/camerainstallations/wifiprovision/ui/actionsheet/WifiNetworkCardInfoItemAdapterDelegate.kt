/*
 * Inflates and binds the single info row of the Wi-Fi network card action sheet. The delegate is
 * registered for the WifiNetworkCardInfoItem class. Because that item is a data-less object, the
 * value to show comes from the constructor and is passed to the view holder on every bind. Both
 * diff checks return true, since only one instance of the marker can exist.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.WifiNetworkCardInfoItemBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

internal class WifiNetworkCardInfoItemAdapterDelegate(
    private val wifiNetworkCardInfo: Int,
) : AdapterDelegate<WifiNetworkCardInfoItem, WifiNetworkCardInfoItemViewHolder>(WifiNetworkCardInfoItem::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Passing false for attachToParent leaves attaching the row to the RecyclerView.
        val binding = WifiNetworkCardInfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WifiNetworkCardInfoItemViewHolder(binding)
    }

    override fun bindViewHolder(
        model: WifiNetworkCardInfoItem,
        viewHolder: WifiNetworkCardInfoItemViewHolder,
    ) {
        viewHolder.bind(wifiNetworkCardInfo)
    }

    override fun areItemsTheSame(
        oldItem: WifiNetworkCardInfoItem,
        newItem: WifiNetworkCardInfoItem,
    ): Boolean {
        return true
    }

    override fun areContentsTheSame(
        oldItem: WifiNetworkCardInfoItem,
        newItem: WifiNetworkCardInfoItem,
    ): Boolean {
        return true
    }
}
