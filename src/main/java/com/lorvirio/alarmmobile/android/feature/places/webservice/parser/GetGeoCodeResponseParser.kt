/*
 * Turns the XML reply of a geocode request into a GetGeoCodeResponse. doParse creates a fresh
 * response and passes it, with the element name "ggcr", to the base parseResponse. parseAttributes
 * first runs the base attribute handling and then copies the success flag, error message and
 * geocode.
 */
package com.lorvirio.alarmmobile.android.feature.places.webservice.parser

import com.lorvirio.alarmmobile.android.feature.places.webservice.GetGeoCodeResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

/**
 * Get geocode response XML parser
 */
class GetGeoCodeResponseParser : BaseResponseParser<GetGeoCodeResponse?>() {

    override fun parseAttributes(response: GetGeoCodeResponse?, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        if (response != null) {
            // Missing attributes fall back to false for success and to empty strings for the error
            // message and geocode.
            response.isSuccess = getBoolean(parser, "s", false)
            response.errorMessage = getAttributeValue(parser, null, "em", "")
            response.geoCode = getAttributeValue(parser, null, "gc", "")
        }
    }

    override fun doParse(parser: XmlPullParser): GetGeoCodeResponse {
        val response = GetGeoCodeResponse()
        parseResponse("ggcr", response, parser)

        return response
    }
}
