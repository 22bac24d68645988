/*
 * Tells RecyclerView's DiffUtil how to match and compare rows of the Wi-Fi network selection list.
 * areItemsTheSame decides whether an old row and a new row are the same entry, using one key field
 * per item kind. areContentsTheSame then runs only for pairs already matched and decides whether
 * that row needs rebinding. Rows of different kinds never match, so a row that changes kind is
 * handled as a removal plus an insertion.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.adapter

import androidx.recyclerview.widget.DiffUtil

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

/**
 * [DiffUtil.ItemCallback] implementation to compare [SelectWifiNetworkSectionItem] derived classes.
 */
class SelectWifiNetworkSectionItemCallback : DiffUtil.ItemCallback<SelectWifiNetworkSectionItem>() {

    /**
     * Identity keys are a header or button by its title resource, an inline alert by its message,
     * a network by its wifiName, an incompatible network by its name, and an information row by
     * its text id. Two information rows whose ids are both null also match. Entries that share a
     * wifiName are treated as one entry.
     */
    override fun areItemsTheSame(
        oldItem: SelectWifiNetworkSectionItem,
        newItem: SelectWifiNetworkSectionItem,
    ): Boolean {
        return when {
            oldItem is SelectWifiNetworkSectionItem.Header && newItem is SelectWifiNetworkSectionItem.Header -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is SelectWifiNetworkSectionItem.InlineAlert && newItem is SelectWifiNetworkSectionItem.InlineAlert -> {
                oldItem.inlineAlertMessage == newItem.inlineAlertMessage
            }

            oldItem is SelectWifiNetworkSectionItem.WifiNetworkItem && newItem is SelectWifiNetworkSectionItem.WifiNetworkItem -> {
                oldItem.wifiNetworkListItem.wifiName == newItem.wifiNetworkListItem.wifiName
            }

            oldItem is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem && newItem is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem -> {
                oldItem.wifiNetworkListItemName == newItem.wifiNetworkListItemName
            }

            oldItem is SelectWifiNetworkSectionItem.Information && newItem is SelectWifiNetworkSectionItem.Information -> {
                oldItem.informationTextId == newItem.informationTextId
            }

            oldItem is SelectWifiNetworkSectionItem.Button && newItem is SelectWifiNetworkSectionItem.Button -> {
                oldItem.titleResId == newItem.titleResId
            }

            else -> {
                // Reached for any pair of differing kinds, and for any kind not listed above.
                false
            }
        }
    }

    /**
     * For every kind except network and button, this repeats the identity check, so a matched
     * header, alert, incompatible network or information row is never reported as changed. A
     * network matched by name is rebound whenever its whole wifiNetworkListItem is unequal, for
     * example the same wifiName with other differing fields.
     */
    override fun areContentsTheSame(
        oldItem: SelectWifiNetworkSectionItem,
        newItem: SelectWifiNetworkSectionItem,
    ): Boolean {
        return when {
            oldItem is SelectWifiNetworkSectionItem.Header && newItem is SelectWifiNetworkSectionItem.Header -> {
                oldItem.titleResId == newItem.titleResId
            }

            oldItem is SelectWifiNetworkSectionItem.InlineAlert && newItem is SelectWifiNetworkSectionItem.InlineAlert -> {
                oldItem.inlineAlertMessage == newItem.inlineAlertMessage
            }

            oldItem is SelectWifiNetworkSectionItem.WifiNetworkItem && newItem is SelectWifiNetworkSectionItem.WifiNetworkItem -> {
                oldItem.wifiNetworkListItem == newItem.wifiNetworkListItem
            }

            oldItem is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem && newItem is SelectWifiNetworkSectionItem.IncompatibleWifiNetworkItem -> {
                oldItem.wifiNetworkListItemName == newItem.wifiNetworkListItemName
            }

            oldItem is SelectWifiNetworkSectionItem.Information && newItem is SelectWifiNetworkSectionItem.Information -> {
                oldItem.informationTextId == newItem.informationTextId
            }

            oldItem is SelectWifiNetworkSectionItem.Button && newItem is SelectWifiNetworkSectionItem.Button -> {
                // Buttons compare the whole item, so any difference covered by the item's equality
                // triggers a rebind, not only a changed title.
                oldItem == newItem
            }

            else -> {
                false
            }
        }
    }
}
