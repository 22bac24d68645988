/*
 * Module-internal contract for Wi-Fi configuration screens: setting the toolbar title and opening
 * the details or connect screen for a chosen network.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties

internal interface WiFiConfigurationBaseView {
    fun updateToolbarTitle(title: String)
    /**
     * Both launch methods take the same WiFiNetworkProperties, so one network's properties can
     * open either screen.
     */
    fun launchWiFiNetworkDetailsView(networkProperties: WiFiNetworkProperties)
    fun launchWiFiConnectView(networkProperties: WiFiNetworkProperties)
}
