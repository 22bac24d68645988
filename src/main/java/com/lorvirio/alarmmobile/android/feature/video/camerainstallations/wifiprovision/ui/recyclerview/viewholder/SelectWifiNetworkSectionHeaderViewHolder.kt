/*
 * Binds a section header row, showing its title and an optional action icon whose taps go to the
 * header action's callback. The icon is hidden unless an action with an icon resource is present.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import android.view.View
import android.widget.ImageView

import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemHeaderBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem
import com.lorvirio.alarmmobile.commonui.util.setTint

class SelectWifiNetworkSectionHeaderViewHolder(
    private val binding: SelectWifiNetworkSectionItemHeaderBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.Header>(
    binding.root,
    binding.root,
) {

    private var onInfoIconClicked: (() -> Unit)? = null

    /**
     * Registered once, while bind swaps the callback, so a recycled holder follows the item bound
     * to it now.
     */
    init {
        binding.infoIcon.setOnClickListener {
            onInfoIconClicked?.invoke()
        }
    }

    fun bind(item: SelectWifiNetworkSectionItem.Header) {
        // A missing action clears the callback, so a stale callback from a previously bound header
        // is not kept.
        onInfoIconClicked = item.action?.onClicked

        binding.title.setText(item.titleResId)
        bindActionIcon(binding.infoIcon, item.action)
    }

    private fun bindActionIcon(
        actionIcon: ImageView,
        action: SelectWifiNetworkSectionItem.Header.Action?,
    ) {
        // GONE removes the icon from the layout. An action without an icon is still stored as the
        // callback, but its icon cannot be tapped.
        if (action == null || action.actionIconResId == null) {
            actionIcon.visibility = View.GONE

            return
        }

        actionIcon.visibility = View.VISIBLE
        actionIcon.setImageResource(action.actionIconResId)
        actionIcon.setTint(action.actionIconColor)
    }
}
