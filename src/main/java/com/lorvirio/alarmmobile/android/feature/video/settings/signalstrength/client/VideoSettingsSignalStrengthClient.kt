/*
 * Client contract adding a request for a device's signal strength history.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client

import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient

interface VideoSettingsSignalStrengthClient : VideoSettingsDeviceClient {
    fun getSignalStrengthHistory(deviceId: Int)
}
