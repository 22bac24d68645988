package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceInformation
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Both calls suspend until the response is available and return it. The customer ID is not a
 * parameter because the implementation adds the selected one itself.
 */
interface BaseInstallationInfoClient : AlarmClient {

    /**
     * @param deviceInformation A [DeviceInformation] object from which to create the request.
     */
    suspend fun sendGetCameraInstallationInfoRequest(
        deviceInformation: DeviceInformation
    ): GetCameraInstallationInfoResponse

    /**
     * @param deviceId The ID of the device to get the installation info of.
     * @param groupId The Group ID for the install.
     */
    suspend fun sendGetDeviceInstallationInfoRequest(
        deviceId: String,
        groupId: String
    ): GetDeviceInstallationInfoResponse
}
