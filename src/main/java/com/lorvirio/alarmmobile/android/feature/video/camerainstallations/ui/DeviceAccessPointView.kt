/*
 * Contract the device access point presenter uses to drive its screen: showing the network name,
 * ending loading, changing step text, opening Wi-Fi settings, toggling Wi-Fi as the default
 * network and moving on to sending installation commands.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenter

interface DeviceAccessPointView : CameraInstallationView<DeviceAccessPointPresenter> {
    fun setWifiName(wifiName: String)
    fun showWifiSettingsPanel()
    @Suppress("DEPRECATION")
    fun gotoDeviceWifiSettingsScreen()
    fun hideLoading()
    fun updateWifiStepDescForSkybell()
    fun updateWifiStepDescForChime(chimeInstruction: String)
    fun launchConnectingCameraScreen(prerequisiteInstallationInfoWrapper: PrerequisiteInstallationInfoWrapper?)
    fun setWifiAsDefaultNetwork()
    fun removeWifiAsDefaultNetwork()
}
