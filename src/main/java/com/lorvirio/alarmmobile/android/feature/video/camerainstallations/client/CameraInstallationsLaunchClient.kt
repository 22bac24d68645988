package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Both calls only queue a request and return nothing. Results are not handed back to the caller.
 */
interface CameraInstallationsLaunchClient : AlarmClient {

    /**
     * @param videoDeviceTypes A list of device types of video devices.
     */
    fun sendGetAllUninstalledDevicesRequest(videoDeviceTypes: List<Int>)

    /**
     * @param modelName The model name to get authorized camera models for.
     */
    fun sendGetAuthorizedCameraModelsRequest(modelName: String)
}
