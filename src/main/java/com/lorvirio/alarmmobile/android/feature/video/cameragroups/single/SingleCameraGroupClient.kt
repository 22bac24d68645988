/*
 * Client contract for requesting the camera and doorbell camera lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SingleCameraGroupClient : AlarmClient {
    fun sendGetCameraListRequest()
    fun sendGetDoorbellCameraListRequest()
}
