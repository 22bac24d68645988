/*
 * Builds a PauseUnpauseTrackingResponse from the attributes of the current element.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the PauseUnpauseTracking.
 */
class PauseUnpauseTrackingResponseParser : BaseGeoFenceResponseParser<PauseUnpauseTrackingResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): PauseUnpauseTrackingResponse {
        val response = PauseUnpauseTrackingResponse()
        // Unlike the sibling parsers, this one skips parseResponse and reads attributes straight
        // through parseAttributes, so no root element name is given.
        parseAttributes(response, parser)
        return response
    }
}
