package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

/**
 * Navigation callbacks the LED check presenter uses to open the LED guide, Bluetooth access, or
 * connection setup with a starting state.
 */
interface VerifyStatusLedViewV2 : BaseInstallationViewV2 {
    fun goToLedReferenceGuide()
    fun launchAllowBluetoothAccessFragment()
    fun launchBleDeviceConnectionSetupFragment(uiState: BleDeviceConnectionSetupPageUiState)
}
