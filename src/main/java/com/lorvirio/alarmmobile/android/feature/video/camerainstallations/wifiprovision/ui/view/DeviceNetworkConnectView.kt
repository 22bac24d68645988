/*
 * Defines what a network-connect screen must offer its caller: navigation to a destination or to
 * the installation screen, closing with an optional chosen network, a no-connection dialog, and
 * redrawing from a DeviceNetworkConnectUiState.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState

interface DeviceNetworkConnectView: BaseInstallationViewV2 {
    fun launchDestinationScreen(destination: String, extras: Bundle?)
    fun launchInstallationScreen()
    fun closeFragment(wifiNetworkListItem: WifiNetworkListItem?)
    fun showNoConnectionDialog()
    fun updateUiFromState(uiState: DeviceNetworkConnectUiState)
}
