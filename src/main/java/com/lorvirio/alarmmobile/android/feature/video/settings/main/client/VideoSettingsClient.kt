/*
 * Client contract that adds a simple camera list request.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface VideoSettingsClient : AlarmClient {
    fun doGetSimpleCameraListRequest()
}
