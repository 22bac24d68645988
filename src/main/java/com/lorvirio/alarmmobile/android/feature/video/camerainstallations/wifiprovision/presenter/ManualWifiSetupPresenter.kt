/*
 * Declares the actions a manual Wi-Fi setup screen reports to its presenter: edits to the name and
 * password, connect taps, and the chosen encryption and algorithm type IDs.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface ManualWifiSetupPresenter : BaseInstallationPresenterV2 {
    fun onWifiNameChanged(wifiName: String)
    fun onWifiPasswordChanged(password: String)
    fun onConnectToWifiClicked(wifiName: String, password: String)
    fun setEncryptionPropertyValue(encryptionTypeID: Int)
    fun setAlgorithmPropertyValue(algorithmTypeID: Int)
}
