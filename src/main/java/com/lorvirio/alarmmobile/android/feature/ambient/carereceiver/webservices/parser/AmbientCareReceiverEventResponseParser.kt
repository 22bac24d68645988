/*
 * Creates an empty AmbientCareReceiverEventResponse and lets the inherited parseResponse fill it,
 * naming "acre" as the element to read; the parser argument is nullable and is passed on without a
 * check.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverEventResponseParser : BaseResponseParser<AmbientCareReceiverEventResponse>() {

    override fun doParse(parser: XmlPullParser?): AmbientCareReceiverEventResponse {
        val response = AmbientCareReceiverEventResponse()

        parseResponse("acre", response, parser)

        return response
    }

    companion object
}
