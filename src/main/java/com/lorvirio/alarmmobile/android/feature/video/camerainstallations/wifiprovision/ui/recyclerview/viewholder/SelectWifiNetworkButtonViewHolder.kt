/*
 * Binds a full-row button of the Wi-Fi selection list. It sets the label from a string resource,
 * resolves the item's color resource against the view's context for the text color, and forwards
 * row taps to the bound item's callback.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemButtonBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem

class SelectWifiNetworkButtonViewHolder(
    private val binding: SelectWifiNetworkSectionItemButtonBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.Button>(
    binding.root,
    binding.root,
) {

    private var onClicked: (() -> Unit)? = null

    /**
     * The listener is installed once and reads the field at tap time, so a recycled holder calls
     * whichever item was bound last. A null callback makes taps do nothing.
     */
    init {
        binding.root.setOnClickListener {
            onClicked?.invoke()
        }
    }

    fun bind(item: SelectWifiNetworkSectionItem.Button) {
        binding.buttonText.setText(item.titleResId)
        binding.buttonText.setTextColor(ContextCompat.getColor(itemView.context, item.textColor))
        onClicked = item.onClicked
    }
}
