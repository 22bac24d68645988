/*
 * Contract for the Wi-Fi password screen: it exposes the network name and receives every password
 * edit and the connect action with the typed password.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface EnterWifiPasswordPresenter : BaseInstallationPresenterV2 {
    val wifiName: String
    fun onPasswordChanged(password: String)
    fun onConnectButtonClicked(password: String)
}
