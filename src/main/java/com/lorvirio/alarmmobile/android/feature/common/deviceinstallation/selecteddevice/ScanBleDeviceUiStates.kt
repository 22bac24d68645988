package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

/**
 * Encapsulates Scanning for Bluetooth Low Energy Device states
 */
data class ScanBleDeviceUiStates constructor(
    /**
     * Scanning for units to connect to
     */
    val scanningForDeviceUiModel: BleInstallationStepUiModel,

    /**
     * Found more than one device in the area of the correct model
     */
    val selectDeviceUiModel: BleInstallationStepUiModel,
)
