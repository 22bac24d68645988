/*
 * Posts to the intercom micro API's Decline path for one call. The intercom id is the only input
 * and goes in the path, so no request body is overridden.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomDeclineCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Declines the intercom call.
 */
class IntercomDeclineCallRequest(intercomId: Long) : MicroApiRequest<IntercomDeclineCallResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath = "api/v1/Call/$intercomId/Decline"

    /**
     * The reply carries nothing beyond its status.
     */
    override fun doExtractResponse(response: Response): IntercomDeclineCallResponse {
        // Nothing is read from the body; closing it frees the connection before the empty response
        // object is returned.
        response.close()
        return IntercomDeclineCallResponse()
    }
}
