/*
 * Sends taps on both the share-network button and the scan icon to the same listener callback.
 * Neither reacts until setClickListener is called.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.databinding.WifiCardShareWifiBinding
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.WifiCardClickListener

class ShareWifiViewHolder(private val viewBinding: WifiCardShareWifiBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun setClickListener(listener: WifiCardClickListener) {
        viewBinding.shareNetworkBtn.setOnClickListener { listener.onShareWifiCLicked() }
        viewBinding.scanIcon.setOnClickListener { listener.onShareWifiCLicked() }
    }
}
