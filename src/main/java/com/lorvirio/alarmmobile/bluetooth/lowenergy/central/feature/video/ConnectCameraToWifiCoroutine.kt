/*
 * Generates the Wi-Fi payload for the camera, then asks the provisioner to send it with the given
 * timeout. Generation always finishes before the connect call starts, and the timeout is passed
 * through unchanged.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload.VideoDeviceWifiPayloadGenerator

private class ConnectCameraToWifiCoroutine(
	private val wifiPayloadGenerator: VideoDeviceWifiPayloadGenerator,
	private val wifiPayload: VideoDeviceWifiPayload,
	private val impl: BleCameraWifiProvisionerImpl,
	private val timeoutDuration: Long
) {

	suspend operator fun invoke() {
		val encryptedWifiPayload = wifiPayloadGenerator.generateWifiPayload(wifiPayload)
		impl.connectCameraToWifi(encryptedWifiPayload, timeoutDuration)
	}
}
