package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

/**
 * General states for device network.
 */
data class DeviceNetworkConnectUiStates(

    /**
     * Connecting to network page
     */
    val connectingToNetworkUiModel: BleInstallationStepUiModel,

    /**
     * Secured network connection failed
     */
    val securedNetworkConnectionFailedUiModel: BleInstallationStepUiModel,

    /**
     * Open network connection failed
     */
    val openNetworkConnectionFailedUiModel: BleInstallationStepUiModel,
)
