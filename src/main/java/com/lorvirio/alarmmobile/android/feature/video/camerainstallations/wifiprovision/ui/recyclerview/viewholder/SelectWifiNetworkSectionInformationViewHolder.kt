/*
 * Binds an information row that can show a loading bar and a text line independently. It may show
 * the bar alone, the text alone, both, or neither.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.viewholder

import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.databinding.SelectWifiNetworkSectionItemInformationBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.recyclerview.SelectWifiNetworkSectionItem
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar

class SelectWifiNetworkSectionInformationViewHolder(
    private val binding: SelectWifiNetworkSectionItemInformationBinding,
) : SelectWifiNetworkSectionItemViewHolder<SelectWifiNetworkSectionItem.Information>(
    binding.root,
    binding.root,
) {

    fun bind(item: SelectWifiNetworkSectionItem.Information) {
        showLoadingView(binding.loadingBar, item.showLoading)
        updateInformation(binding.information, item.informationTextId)
    }

    private fun showLoadingView(loadingBar: BrandedProgressBar, showLoading: Boolean) {
        loadingBar.isVisible = showLoading
    }

    /**
     * A null id hides the text view instead of setting text, so setText is only called with a real
     * resource. Each bind sets visibility in both directions, undoing whatever the recycled holder
     * showed before.
     */
    private fun updateInformation(information: TextView, @StringRes informationTextId: Int?) {
        if (informationTextId == null) {
            information.isVisible = false

            return
        }

        information.isVisible = true
        information.setText(informationTextId)
    }
}
