/*
 * Describes the JSON web-service call with action "GetSettingsCameraStatus" for one device and
 * parses the response body into a GetDeviceStatusResponse; unlike the history request, it also
 * exposes deviceId as a public property.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import okhttp3.Response

class GetDeviceStatusRequest(
    id: Int,
    val deviceId: Int,
) : BaseDeviceIdTokenRequest<GetDeviceStatusResponse>(id, deviceId) {

    override fun useJson(): Boolean = true

    override fun getAction() = "GetSettingsCameraStatus"

    override fun doExtractResponse(response: Response): GetDeviceStatusResponse {
        return JSONParser.parseJSONResponse(response.body?.byteStream(), GetDeviceStatusResponse::class.java, getBuildConfigHelper().isDebug, response)
    }
}
