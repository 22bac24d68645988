/*
 * Describes the JSON web-service call with action "GetSettingsCameraStatusHistory" for one device,
 * and turns the HTTP response body into a GetDeviceStatusHistoryResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import okhttp3.Response

class GetDeviceStatusHistoryRequest(
    id: Int,
    deviceId: Int,
) : BaseDeviceIdTokenRequest<GetDeviceStatusHistoryResponse>(id, deviceId) {

    override fun useJson(): Boolean = true

    override fun getAction() = "GetSettingsCameraStatusHistory"

    override fun doExtractResponse(response: Response): GetDeviceStatusHistoryResponse {
        // A missing body passes a null stream to the parser, and the debug flag is handed along
        // with the raw response.
        return JSONParser.parseJSONResponse(response.body?.byteStream(), GetDeviceStatusHistoryResponse::class.java, getBuildConfigHelper().isDebug, response)
    }
}
