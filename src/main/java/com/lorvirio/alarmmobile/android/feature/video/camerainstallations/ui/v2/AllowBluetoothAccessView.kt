package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * Contract for the Bluetooth access step. The presenter sets the text and triggers navigation
 * through it.
 */
interface AllowBluetoothAccessView : BaseInstallationViewV2 {

    /**
     * Update the UI with the provided title label and main description label.
     */
    fun updateUi(title: UiText, mainDescription: UiText)

    /**
     * Launch the next screen
     */
    fun launchBleDeviceConnectionSetupFragment(uiState: BleDeviceConnectionSetupPageUiState)
}
