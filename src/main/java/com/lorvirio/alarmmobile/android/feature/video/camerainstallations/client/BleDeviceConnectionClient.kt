/*
 * Declares a suspend call that fetches the BLE password for one device ID and returns the
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetBleDevicePasswordResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface BleDeviceConnectionClient : AlarmClient {
    suspend fun doGetBleDevicePasswordRequest(deviceId: String) : GetBleDevicePasswordResponse
}
