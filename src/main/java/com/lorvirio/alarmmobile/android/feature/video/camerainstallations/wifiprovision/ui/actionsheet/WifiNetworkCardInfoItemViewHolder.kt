package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.actionsheet

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiNetworkCardInfoItemBinding

/**
 * The one info row of the Wi-Fi network card info action sheet.
 */
internal class WifiNetworkCardInfoItemViewHolder(
    private val binding: WifiNetworkCardInfoItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(@StringRes wifiNetworkCardInfo: Int) {
        binding.wifiNetworkCardInfo.setText(wifiNetworkCardInfo)
    }
}
