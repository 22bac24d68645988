/*
 * Sorts a camera's Wi-Fi connect result into one of three outcomes: success, attempted, or
 * failure. Each outcome is reported twice, first to the provisioner's listeners through onEvent
 * and then as an event on wifiProvisionEventFlow. Success is tested first, so a result that is
 * both successful and attempted counts as success. A null result always takes the failure branch.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResult
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.BleCameraWifiConnectResultError
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.deviceWifiConnectionAttempted
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model.isSuccessful

private class HandleWifiConnectResultCoroutine(
	private val connectResult: BleCameraWifiConnectResult?,
	private val impl: BleCameraWifiProvisionerImpl
) {

	suspend operator fun invoke() {

		if (connectResult != null && connectResult.isSuccessful) {
			// Listeners are notified before the flow emission, so their callbacks have already run
			// even if emit suspends.
			with(impl) { impl.listeners.onEvent { cameraConnectedToWifiSuccessfully() } }
			impl.wifiProvisionEventFlow.emit(BleCameraWifiProvisionEvent.CameraConnectedToWifi)
		} else if (connectResult != null && connectResult.deviceWifiConnectionAttempted()) {
			with(impl) { impl.listeners.onEvent { deviceWifiConnectionAttempted() } }
			impl.wifiProvisionEventFlow.emit(BleCameraWifiProvisionEvent.ConnectionToWifiNetworkAttempted)
		} else {
			// Null results reach this branch as well, and fromResult receives the result
			// unchanged, including null.
			val error = BleCameraWifiConnectResultError.fromResult(connectResult)
			with(impl) { impl.listeners.onEvent { cameraFailedToConnectToWifi(error) } }
			impl.wifiProvisionEventFlow.emit(BleCameraWifiProvisionEvent.CameraFailedToConnectToWifi(error))
		}
	}
}

/**
 * Reports [connectResult] to the listeners and the event flow of [impl].
 */
internal suspend fun handleWifiConnectResultCoroutine(
	connectResult: BleCameraWifiConnectResult?,
	impl: BleCameraWifiProvisionerImpl
) = HandleWifiConnectResultCoroutine(connectResult, impl)()
