/*
 * Binds a section header row of the network list.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.WifiNetworkListHeaderBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable

/**
 * [RecyclerView.ViewHolder] that displays the title for a segment of the Wifi network list
 */
class WiFiNetworkHeaderViewHolder(itemView: View) : WiFiNetworkViewHolder<WiFiNetworkHeaderPresentable>(itemView) {

    private val viewBinding = WifiNetworkListHeaderBinding.bind(itemView)

    /**
     * Stores the presentable in the inherited field and resolves titleRes as a string resource.
     * The progress bar shows only while isProgressBarVisible is true; otherwise it is hidden with
     * GONE so it takes no space.
     */
    fun update(itemPresentable: WiFiNetworkHeaderPresentable) {
        presentable = itemPresentable

        with(viewBinding) {
            headerText.text = itemView.context.getString(presentable.titleRes)
            progressBar.visibility = if (presentable.isProgressBarVisible) View.VISIBLE else View.GONE
        }
    }
}
