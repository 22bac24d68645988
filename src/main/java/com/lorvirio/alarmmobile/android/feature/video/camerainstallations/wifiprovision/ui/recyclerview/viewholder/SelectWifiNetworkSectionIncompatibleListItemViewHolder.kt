/*
 * Binds a row for a network listed as incompatible, showing only its name, and lets the caller
 * hide the row's divider when it is the last row.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import android.view.View

import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionIncompatibleListItemBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

class SelectWifiNetworkSectionIncompatibleListItemViewHolder(
    private val binding: SelectWifiNetworkSectionIncompatibleListItemBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem>(
    binding.root,
    binding.root,
) {

    /**
     * With itemCount 3, position 2 hides the divider while positions 0 and 1 show it. The result
     * depends only on the two arguments passed in.
     */
    fun adjustDividerVisibility(position: Int, itemCount: Int) {
        val isLastListItem = position == itemCount - 1

        binding.wifiNetworkDivider.visibility = if (isLastListItem) View.GONE else View.VISIBLE
    }

    fun bind(item: SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem) {
        binding.wifiNetworkName.setText(item.wifiNetworkListItemName)
    }
}
