/*
 * Callback contract for camera Wi-Fi provisioning, combining the characteristic listener and
 * camera connection-state listener with token, scan, connect-result and timeout callbacks.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResultError
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleCentralGattCharacteristicListener

interface BleCameraWifiProvisionerListener : BleCentralGattCharacteristicListener,
	BleCameraConnectionStateListener {
	fun onBleCameraTokenReceived(token: String)
	fun cameraConnectedToWifiSuccessfully()
	/**
	 * Called when the connect result is null, or is neither successful nor an attempt; the error
	 * comes from BleCameraWifiConnectResultError.fromResult.
	 */
	fun cameraFailedToConnectToWifi(error: BleCameraWifiConnectResultError)
	/**
	 * Called only when the result is not successful but the camera reports having attempted the
	 * connection.
	 */
	fun deviceWifiConnectionAttempted()
	fun onCameraScanWifiNetworksResultReceived(scanWifiNetworksResultJson: String)
	fun cameraScanResultsFromBleScan(results: List<CameraScanResult>)
	fun onCameraScanWifiNetworksTimeout()
	fun onConnectToWifiNetworkTimeout()
}
