/*
 * Declares the navigation and loading callbacks shared by the Wi-Fi provisioning screens;
 * EnterWifiPasswordView, ManualWifiSetupView and SelectWifiNetworkView all extend it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem

interface BaseWifiProvisionView {
    fun launchDestinationScreen(destination: String, extras: Bundle?)
    fun launchConnectingToNetworkScreen(networkListItem: WifiNetworkListItem)
    fun showLoading()
}
