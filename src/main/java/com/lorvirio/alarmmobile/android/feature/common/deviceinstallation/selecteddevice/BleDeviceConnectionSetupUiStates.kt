/*
 * Groups the two BLE installation step screens: getting close to the device and pairing failed.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

data class BleDeviceConnectionSetupUiStates(
    val getCloseToDeviceUiModel: BleInstallationStepUiModel,
    val pairingFailedUiModel: BleInstallationStepUiModel
)
