package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

/**
 * Outcomes of the BLE connection step: one success path to Wi-Fi provisioning and three error
 * screens.
 */
interface BleDeviceConnectView : BaseInstallationViewV2 {

    /**
     * Launch wifi provisioning screens
     */
    fun launchWifiProvisioningScreens()

    /**
     * Show screen with error that the pairing failed
     */
    fun showPairingFailedScreen()

    /**
     * Show screen with error that ble was not enabled
     */
    fun showBluetoothNotEnabledScreen()

    /**
     * Show a screen with error that Bluetooth Permission wasn't granted
     */
    fun showBluetoothPermissionDeniedScreen()

}
