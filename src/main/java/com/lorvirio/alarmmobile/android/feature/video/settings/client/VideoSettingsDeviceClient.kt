/*
 * Declares queued per-device requests for signal strength, status and network info, none returning
 * a value.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface VideoSettingsDeviceClient : AlarmClient {

    fun getSignalStrength(deviceId: Int)

    fun getDeviceStatus(deviceId: Int)

    fun getNetworkInfo(deviceId: Int)
}
