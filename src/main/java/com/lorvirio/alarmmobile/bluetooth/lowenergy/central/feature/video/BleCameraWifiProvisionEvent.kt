/*
 * Events raised while a camera's Wi-Fi is set up over BLE: camera scan results, connection
 * attempts, timeouts, and success or failure outcomes.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResultError

sealed class BleCameraWifiProvisionEvent {
    class CameraScanResultsFromBleScan(val cameraScanResults: List<CameraScanResult>) :
        BleCameraWifiProvisionEvent()

    object ConnectionToWifiNetworkAttempted : BleCameraWifiProvisionEvent()

    object ConnectToWifiNetworkTimeout : BleCameraWifiProvisionEvent()

    object ScanWifiNetworkTimeout : BleCameraWifiProvisionEvent()

    object CameraConnectedToWifi : BleCameraWifiProvisionEvent()

    /**
     * The error is private, so consumers can match this event type but cannot read the failure
     * reason from it.
     */
    class CameraFailedToConnectToWifi(private val error: BleCameraWifiConnectResultError) : BleCameraWifiProvisionEvent()

    class CameraWifiNetworkScanResultReceived(val scanResult: String) : BleCameraWifiProvisionEvent()
}
