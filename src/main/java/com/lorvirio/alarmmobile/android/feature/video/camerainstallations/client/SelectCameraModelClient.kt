/*
 * Contract for a client that requests the camera and device models the customer may use, plus
 * ONVIF installation info.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SelectCameraModelClient : AlarmClient {
    fun sendGetAuthorizedCameraModelsRequest(videoTypes: List<Int> = listOf(), modelName: String = "")

    fun sendGetONVIFInstallationInfoRequest()

    fun sendGetAuthorizedDeviceModelsRequest()
}
