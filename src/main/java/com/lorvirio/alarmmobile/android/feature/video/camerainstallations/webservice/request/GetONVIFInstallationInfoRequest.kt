/*
 * A BaseTokenRequest that adds no post data of its own; it takes only the request id and maps the
 * JSON reply into a GetONVIFInstallationInfoResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetONVIFInstallationInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

class GetONVIFInstallationInfoRequest(
    requestId: Int
) : BaseTokenRequest<GetONVIFInstallationInfoResponse>(requestId) {

    override fun getAction(): String = "GetONVIFInstallationInfo"

    override fun useJson(): Boolean = true

    /**
     * The body is decoded by getJson into the response class, whereas ValidateCameraNameRequest
     * parses XML.
     */
    override fun doExtractResponse(response: Response): GetONVIFInstallationInfoResponse {
        return getJson(response, GetONVIFInstallationInfoResponse::class.java)
    }
}
