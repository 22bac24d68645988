/*
 * View contract for the plug-in step, through which the presenter opens either LED verification or
 * BLE connection setup with a state and MAC address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface PlugInDeviceViewV2 : BaseInstallationViewV2 {

    fun launchVerifyLedStatusFragment()

    fun launchBleDeviceConnectionSetupFragment(
        uiState: BleDeviceConnectionSetupPageUiState,
        macAddress: String
    )
}
