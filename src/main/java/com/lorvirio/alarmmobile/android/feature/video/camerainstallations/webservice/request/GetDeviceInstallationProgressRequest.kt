/*
 * Requests installation progress for a list of devices. The whole list is sent as one JSON string
 * under the InstallingDevices post key, and the reply is read as JSON into a
 * GetDeviceInstallationProgressResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.squareup.moshi.Moshi

import okhttp3.Response

internal class GetDeviceInstallationProgressRequest(
    requestId: Int,
    deviceList: DeviceProgressInputsList
) : BaseTokenRequest<GetDeviceInstallationProgressResponse>(requestId) {

    override fun getAction(): String = "GetDeviceInstallationProgress"

    init {
        // This runs during construction, so the list is serialized once, when the request object
        // is created, and later changes to it are not sent.
        setPostData("InstallingDevices", deviceList.toJson())
    }

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetDeviceInstallationProgressResponse {
        return getJson(response, GetDeviceInstallationProgressResponse::class.java)
    }

    /**
     * A new Moshi instance is built on every call, with no custom adapters registered.
     */
    private fun DeviceProgressInputsList.toJson(): String {
        return Moshi
            .Builder()
            .build()
            .adapter(DeviceProgressInputsList::class.java)
            .let { jsonAdapter -> jsonAdapter.toJson(this) }
    }
}
