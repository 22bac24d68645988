/*
 * Parses the geo services features response, whose root element is "ggsfr". The base response
 * parsing walks the children and calls parseInnerNode for each child. That method turns the
 * feature list into the response's notificationTypes through GeoServicesFeatureListParser.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the GetGeoServicesFeaturesResponse.
 *
 */
class GetGeoServicesFeaturesResponseParser : BaseResponseParser<GetGeoServicesFeaturesResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetGeoServicesFeaturesResponse {
        val response = GetGeoServicesFeaturesResponse()
        // Child nodes reach parseInnerNode only through this base call.
        parseResponse("ggsfr", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String?, response: GetGeoServicesFeaturesResponse?, parser: XmlPullParser?) {

        // The ggsf child carries the feature list, which is stored in notificationTypes.
        // Other children fall through to the base parser.
        when (name) {
            "ggsf" -> response?.notificationTypes = (
                GeoServicesFeatureListParser().parse(parser)
            )
            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
