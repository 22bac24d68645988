/*
 * Posts to the intercom micro API's Accept path for one call, with the intercom id in the path and
 * this mobile device's uid in the JSON body.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomAcceptCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONObject

/**
 * Accepts the intercom call on this mobile device.
 */
class IntercomAcceptCallRequest(
    intercomId: Long,
    private val mobileDeviceUid: String
) : MicroApiRequest<IntercomAcceptCallResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath = "api/v1/Call/$intercomId/Accept"

    /**
     * The getter builds a fresh object on each read, for example {"mobileDeviceUid": "<uid>"}.
     */
    override val requestBody: JSONObject
        get() = JSONObject().apply {
            put("mobileDeviceUid", mobileDeviceUid)
        }

    /**
     * The reply carries nothing beyond its status.
     */
    override fun doExtractResponse(response: Response): IntercomAcceptCallResponse {
        // The response is closed unread to free its connection.
        response.close()
        return IntercomAcceptCallResponse()
    }
}
