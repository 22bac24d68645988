/*
 * Asks the server to query the current location of one care receiver, sending its id as
 * CareReceiverId. No location data is taken from this reply.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Request a location update for a care receiver.
 */
class SendQueryLocationCommandRequest(
    userId: Int,
    careReceiverId: Int
) : BaseTokenRequest<BaseResponse>(userId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String = "SendQueryLocationCommand"

    override fun doParseXml(parser: XmlPullParser): BaseResponse {
        // The parser is ignored, so the result is always an empty BaseResponse.
        return BaseResponse()
    }
}
