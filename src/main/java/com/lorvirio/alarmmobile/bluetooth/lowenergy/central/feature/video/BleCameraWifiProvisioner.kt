/*
 * Combines BLE scanning, GATT connection, requirement-error reporting and camera connection state
 * into one interface for finding a camera, connecting to it and asking it to join a Wi-Fi network.
 * The calls return nothing, so callers must observe their results through flows such as
 * wifiProvisionEventFlow.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionFlowProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerFlowProvider

import kotlinx.coroutines.flow.Flow

interface BleCameraWifiProvisioner :
    BleCentralScannerFlowProvider,
    BleCentralGattConnectionFlowProvider,
    BluetoothRequirementErrorProvider,
    BleCameraConnector {

    val wifiProvisionEventFlow: Flow<BleCameraWifiProvisionEvent>

    fun connectToCameraGatt(cameraScanResult: CameraScanResult)

    fun closeGattConnection()

    /**
     * Timeouts are in milliseconds, with a default of 60000 here and 30000 for the camera's Wi-Fi
     * network scan.
     */
    fun connectCameraToWifi(videoDeviceWifiPayload: VideoDeviceWifiPayload, timeoutMillis: Long=60000)

    fun findCameraListOverBle(config: CameraAccumulatedScanConfig)

    fun stopBleScan()

    fun startScanningWifiNetworksFromCamera(timeoutMillis: Long = 30000)
}
