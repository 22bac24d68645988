/*
 * Adds one call to the video settings device client contract, which asks for a device's status
 * history.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient

interface VideoSettingsDeviceStatusClient : VideoSettingsDeviceClient {

    fun getDeviceStatusHistory(deviceId: Int)
}
