/*
 * Sends one camera model name under the ModelName post key and reads the JSON reply into a
 * GetDeviceNameValidationRegExInfoResponse, through the same BaseTokenRequest path as the other
 * requests here.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceNameValidationRegExInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import okhttp3.Response

internal class GetDeviceNameValidationRegExInfoRequest(
    requestId: Int,
    modelName: String
) : BaseTokenRequest<GetDeviceNameValidationRegExInfoResponse>(requestId) {

    override fun getAction(): String = "GetDeviceNameValidationRegExInfo"

    init {
        // The model name is the only post data this request adds, and it is set at construction.
        setPostData("ModelName", modelName)
    }

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetDeviceNameValidationRegExInfoResponse {
        return getJson(response, GetDeviceNameValidationRegExInfoResponse::class.java)
    }
}
