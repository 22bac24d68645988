/*
 * Draws one Wi-Fi network row from a WiFiNetworkItemPresentable. update stores the presentable,
 * then sets the name, lock icon, state views and signal icon. The listener installed through
 * setOnClickListener reads the stored presentable when the row is tapped, so it reports the
 * network bound last.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WifiNetworkListItemBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState.CONNECTED
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState.CONNECTING
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState.NOT_CONNECTED
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.util.animateScale

/**
 * [RecyclerView.ViewHolder] that displays a representation of individual Wifi networks
 */
class WiFiNetworkItemViewHolder(itemView: View) : WiFiNetworkViewHolder<WiFiNetworkItemPresentable>(itemView) {

    private val viewBinding = WifiNetworkListItemBinding.bind(itemView)

    fun update(itemPresentable: WiFiNetworkItemPresentable) {
        presentable = itemPresentable

        with(viewBinding) {
            networkNameText.text = presentable.ssid
            // Resource 0 sets no drawable, so open networks show no lock.
            securityImage.setImageResource(if (presentable.isOpen) 0 else R.drawable.icn_lock)

            // Each branch sets every state view explicitly, because a recycled holder still
            // carries the visibility, text and color left by the network it showed before.
            when (presentable.connectivityState) {
                CONNECTING -> {
                    wifiImage.visibility = View.GONE
                    wifiOverlayImage.visibility = View.GONE
                    wifiIssueImage.visibility = View.GONE
                    connectingProgressBar.visibility = View.VISIBLE
                    networkStateText.text = ""
                    networkStateText.visibility = View.GONE
                    settingsImage.visibility = View.GONE
                }
                CONNECTED -> {
                    wifiImage.visibility = View.VISIBLE
                    wifiOverlayImage.visibility = View.VISIBLE
                    wifiIssueImage.visibility = View.GONE
                    connectingProgressBar.visibility = View.GONE
                    networkStateText.text = itemView.context.getString(R.string.wifi_config_label_connected)
                    // The color is reset here because the failure branch below turns the same text
                    // red.
                    networkStateText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            com.lorvirio.alarmmobile.commonui.R.color.text_secondary
                        )
                    )
                    networkStateText.visibility = View.VISIBLE
                    settingsImage.visibility = View.VISIBLE
                }
                NOT_CONNECTED -> {
                    wifiImage.visibility = View.VISIBLE
                    wifiOverlayImage.visibility = View.VISIBLE
                    connectingProgressBar.visibility = View.GONE

                    // Authentication failure wins over timeout: with both flags true, the
                    // authentication message is shown.
                    if (presentable.authenticationFailed || presentable.isConnectionTimeout) {
                        wifiIssueImage.visibility = View.VISIBLE
                        networkStateText.text = itemView.context.getString(
                            if (presentable.authenticationFailed) {
                                R.string.wifi_config_label_not_connected_authentication_failed
                            } else {
                                R.string.wifi_config_label_connection_failed
                            }
                        )
                        networkStateText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
                            )
                        )
                        networkStateText.visibility = View.VISIBLE

                        // The scale animation runs on every bind that reaches a failure state,
                        // rebinds included.
                        textLayout.animateScale()
                    } else {
                        // Without a failure the state text is cleared and hidden, and its color is
                        // left as it was.
                        wifiIssueImage.visibility = View.GONE
                        networkStateText.text = ""
                        networkStateText.visibility = View.GONE
                    }

                    settingsImage.visibility = View.GONE
                }
            }

            // Signal levels 0 to 4 map to four icons, with 3 and 4 sharing the full icon. Any
            // other value leaves the overlay image as it was after its last bind.
            when (presentable.signalStrength) {
                0 -> wifiOverlayImage.setImageResource(R.drawable.icn_wifi_poor)
                1 -> wifiOverlayImage.setImageResource(R.drawable.icn_wifi_weak)
                2 -> wifiOverlayImage.setImageResource(R.drawable.icn_wifi_good)
                3, 4 -> wifiOverlayImage.setImageResource(R.drawable.icn_wifi)
            }
        }
    }

    /**
     * The argument passed to the callback is the stored presentable, read at click time. Later
     * update calls therefore change what is reported without setting the listener again.
     */
    fun setOnClickListener(onClickListener: (WiFiNetworkItemPresentable) -> Unit) {
        itemView.setOnClickListener { onClickListener(presentable) }
    }

    companion object
}
