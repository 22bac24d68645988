/*
 * Contract for the network picker screen. It shows scanned networks, stored credentials or
 * incompatible networks, empty-state messages, and refresh and loading state, then hands off to
 * password entry, to an action sheet, or closes with a chosen SSID.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.SelectWifiNetworkActionSheetParams

interface SelectWifiNetworkView: BaseInstallationViewV2, BaseWifiProvisionView {
    fun showNoNetworksFound()
    fun showNoScannedWifiNetworksFound()
    /**
     * Unlike the other list methods, this one also takes a headerTitle, passed as an Int rather
     * than a String.
     */
    fun showScanWifiNetworks(networkList: List<WifiNetworkListItem>, headerTitle: Int)
    fun showStoredWifiCredentials(networkList: List<WifiNetworkListItem>)
    fun showIncompatibleNetworks(networkList: List<WifiNetworkListItem>)
    fun hideLoading()
    fun restoreRecyclerViewPosition()
    fun clearRefresh()
    fun launchEnterWifiPasswordScreen(networkListItem: WifiNetworkListItem)
    fun closeFragment(networkSsid: String?)
    fun launchActionSheetWithPrams(actionSheetParams: SelectWifiNetworkActionSheetParams)
}
