/*
 * Models provisioning progress events as a sealed hierarchy so handlers can match exhaustively;
 * only the scan result carries data, and the other four cases are singleton objects.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem

sealed class WifiProvisionEvent {
    class OnScannedWifiNetworksReceived(val scannedWifiNetworks: List<WifiNetworkListItem>) :
        WifiProvisionEvent()

    object OnWifiCredentialsSentToDeviceSuccessfully : WifiProvisionEvent()
    object OnDevicePingSuccess : WifiProvisionEvent()
    object OnIncorrectWifiCredentialsSentToDevice : WifiProvisionEvent()
    object OnDeviceWifiConnectionInProgress : WifiProvisionEvent()
}
