/*
 * Posts a buzz to the intercom micro API for one call, naming the call in the path and sending the
 * door choice and this device's uid as JSON.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomBuzzCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import okhttp3.Response
import org.json.JSONObject

/**
 * Answers the intercom call identified by resourceIdentifier with a buzz, opening the door when
 * buzzOpen is set.
 */
class IntercomBuzzCallRequest(
    resourceIdentifier: Long,
    private val buzzOpen: Boolean,
    private val deviceUid: String
) : MicroApiRequest<IntercomBuzzCallResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.IntercomMicroApi
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath = "api/v1/Call/$resourceIdentifier/Buzz"

    /**
     * The body is rebuilt on every read. With buzzOpen false it is {"buzzOpen": false,
     * "mobileDeviceUid": uid}, so the server gets an explicit false rather than a missing field.
     */
    override val requestBody: JSONObject
        get() = JSONObject().apply {
            put("buzzOpen", buzzOpen)
            put("mobileDeviceUid", deviceUid)
        }

    /**
     * The reply carries nothing beyond its status.
     */
    override fun doExtractResponse(response: Response): IntercomBuzzCallResponse {
        // The response is closed unread to free its connection.
        response.close()
        return IntercomBuzzCallResponse()
    }
}
