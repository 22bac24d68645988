/*
 * Parses the response that lists all fences. The "gafr" root goes through the base geofence
 * response parsing, which calls parseInnerNode for child nodes. A "gfl" child is read as the list
 * of geofence items.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the GetAllFencesResponse.
 */
class GetAllFencesResponseParser : BaseGeoFenceResponseParser<GetAllFencesResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): GetAllFencesResponse {
        val response = GetAllFencesResponse()
        parseResponse("gafr", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetAllFencesResponse, parser: XmlPullParser) {
        // Only "gfl" is handled here; the base class handles every other child name, so its fields
        // still get filled.
        when (name) {
            "gfl" -> response.geoFencesList = (
                GeoFenceItemListParser().parse(parser)
            )
            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
