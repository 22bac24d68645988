/*
 * Parses the ignore water leak event reply into an IgnoreWaterLeakEventResponse by reading the
 * iwler element through the base class's parseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.IgnoreWaterLeakEventResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the iwler response.
 */
class IgnoreWaterLeakEventResponseParser : BaseResponseParser<IgnoreWaterLeakEventResponse>() {

    override fun doParse(parser: XmlPullParser): IgnoreWaterLeakEventResponse {
        val response = IgnoreWaterLeakEventResponse()
        // Hands the empty response to parseResponse and then returns that same object, so the
        // caller gets whatever the call sets on it.
        parseResponse("iwler", response, parser)
        return response
    }
}
