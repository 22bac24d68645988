/*
 * Declares the actions the network-selection screen reports to its presenter: taps on a network
 * item and on the info icons of the stored and scanned network cards, plus a query about whether
 * back presses are handled.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem

interface SelectWifiNetworkPresenter : BaseInstallationPresenterV2 {
    fun onWifiNetworkItemClicked(wifiNetworkListItem: WifiNetworkListItem)
    fun shouldHandleBackButton(): Boolean
    fun onStoredWifiNetworkCardInfoIconClicked()
    fun onScanWifiNetworkCardInfoIconClicked()
}
