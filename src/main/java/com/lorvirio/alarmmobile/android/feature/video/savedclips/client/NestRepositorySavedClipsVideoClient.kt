/*
 * Declares a client that requests the camera list and the doorbell camera list.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NestRepositorySavedClipsVideoClient : AlarmClient {

    fun doGetCameraListRequest()

    fun doGetDoorbellListRequest()
}
