/*
 * Posts to the intercom micro API's End path for one call, with the intercom id in the path and no
 * body override.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomEndCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response

/**
 * Ends the intercom call.
 */
class IntercomEndCallRequest(intercomId: Long) : MicroApiRequest<IntercomEndCallResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath = "api/v1/Call/$intercomId/End"

    /**
     * The reply carries nothing beyond its status.
     */
    override fun doExtractResponse(response: Response): IntercomEndCallResponse {
        // The unread response is closed to release its connection, and an empty response object
        // stands for the result.
        response.close()
        return IntercomEndCallResponse()
    }
}
