/*
 * Sends the StartIntercomCall token request with the device id as the DeviceId post field, and
 * reads its reply as JSON instead of XML.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.StartIntercomCallResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Starts an intercom call with the given intercom device, so that its video can be streamed.
 */
class StartIntercomCallRequest(tenantId: Int, deviceId: Int) : BaseTokenRequest<StartIntercomCallResponse>(tenantId) {

    init {
        setPostData("DeviceId", deviceId.toString())
    }

    /**
     * This switches the request to JSON, which is why doExtractResponse is overridden rather than
     * doParseXml.
     */
    override fun useJson(): Boolean = true

    override fun getAction(): String {
        return "StartIntercomCall"
    }

    override fun doExtractResponse(response: Response): StartIntercomCallResponse {
        val inputStream = response.body?.byteStream()
        // JSONParser maps the body stream onto StartIntercomCallResponse, and it is also given the
        // debug flag and the full response.
        return JSONParser.parseJSONResponse<StartIntercomCallResponse>(
            inputStream,
            StartIntercomCallResponse::class.java,
            getBuildConfigHelper().isDebug,
            response
        )
    }
}
