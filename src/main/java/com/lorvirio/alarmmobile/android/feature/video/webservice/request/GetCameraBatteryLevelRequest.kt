/*
 * Requests a camera's battery level under the action "GetCameraBatteryLevel", using the token and
 * MAC address handled by BaseCameraRequest. useJson marks the request as JSON, and
 * doExtractResponse parses the JSON body into a GetCameraBatteryLevelResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetCameraBatteryLevelResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseCameraRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.IOException
import okhttp3.Response

class GetCameraBatteryLevelRequest(skyTokenId: Int, macAddress: String) : BaseCameraRequest<GetCameraBatteryLevelResponse>(skyTokenId, macAddress) {

    override fun getAction(): String {
        return "GetCameraBatteryLevel"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetCameraBatteryLevelResponse? {
        val inputStream = response.body?.byteStream()
        // The build config's debug flag is passed to the JSON parser. A missing body gives a null
        // stream.
        val result = JSONParser.parse(inputStream, GetCameraBatteryLevelResponse::class.java, getBuildConfigHelper().isDebug)
        // The response is closed once parsing has consumed its body stream.
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
