/*
 * Callbacks the scan presenter uses to drive its screen: render a scan state, toggle Connect, open
 * the connect screen, or close with the next setup state.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface ScanBleDeviceView : BaseInstallationViewV2 {
    fun updateUiFromState(uiState: BleScanDevicePageUiState)
    fun enableConnectButton()
    fun disableConnectButton()
    fun launchBleDeviceConnectScreen()
    fun closeFragment(nextUiToDisplay: BleDeviceConnectionSetupPageUiState)
}
