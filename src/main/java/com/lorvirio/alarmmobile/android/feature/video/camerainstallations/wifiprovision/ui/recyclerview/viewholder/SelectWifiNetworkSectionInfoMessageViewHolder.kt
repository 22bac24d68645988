/*
 * Binds an inline alert item of the select Wi-Fi network list. The base view holder gets the root
 * and the message card, and bind puts the item's message into the card's text.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemInfoMessageBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

/**
 * Shows an inline alert message in its own card.
 */
class SelectWifiNetworkSectionInfoMessageViewHolder(
    private val binding: SelectWifiNetworkSectionItemInfoMessageBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.InlineAlert>(
    binding.root,
    binding.selectWifiNetworkInfoMessageCard,
) {

    fun bind(item: SelectWifiNetworkSectionItem.InlineAlert) {
        // setText with an Int reads inlineAlertMessage as a string resource id, not as literal
        // text.
        binding.selectWifiNetworkInfoMessageText.setText(item.inlineAlertMessage)
    }
}
