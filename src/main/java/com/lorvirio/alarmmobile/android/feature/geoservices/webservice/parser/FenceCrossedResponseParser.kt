/*
 * Builds a FenceCrossedResponse by handing the "fcr" root element to the base geofence response
 * parsing. The parser adds no fields of its own, so the response holds only what the base class
 * fills in.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the FenceCrossedResponse.
 */
class FenceCrossedResponseParser : BaseGeoFenceResponseParser<FenceCrossedResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): FenceCrossedResponse {
        val response = FenceCrossedResponse()
        parseResponse("fcr", response, parser)
        return response
    }
}
