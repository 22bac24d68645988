package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceInformation
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse

/**
 * Base Installation specific repository.
 *
 */
interface BaseInstallationInfoRepository {

    /**
     * Should be balanced by unRegisterDelegate once the caller no longer needs client callbacks.
     */
    fun registerDelegate()

    fun unRegisterDelegate()

    /**
     * Will send a request to the SSL API to retrieve information about the camera device that we
     * are attempting to connect and install a system for, unless a cached response is available.
     */
    suspend fun doGetCameraInstallationInfoRequest(deviceInformation: DeviceInformation): GetCameraInstallationInfoResponse

    /**
     * As with the camera request, a cached response is returned first; the arguments only matter
     * when a network request is made.
     */
    suspend fun doGetDeviceInstallationInfoRequest(
        deviceModelUrlSegment: String,
        kitId: String
    ): GetDeviceInstallationInfoResponse
}
