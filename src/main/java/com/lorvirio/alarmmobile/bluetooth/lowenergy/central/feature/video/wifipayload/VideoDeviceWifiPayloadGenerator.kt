/*
 * Contract for turning a VideoDeviceWifiPayload into the string sent to a video device.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload

internal interface VideoDeviceWifiPayloadGenerator {
	suspend fun generateWifiPayload(payload: VideoDeviceWifiPayload): String
}
