/*
 * Reads the geofence radius limits from a "ggfrssr" response, namely the minimum, maximum and
 * default radius. Each value comes from its own attribute, and all three are read after the base
 * attributes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoFenceRadiusSizeSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parse the GetGeoFenceRadiusSizeSettings.
 */
class GetGeoFenceRadiusSizeSettingsResponseParser : BaseResponseParser<GetGeoFenceRadiusSizeSettingsResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetGeoFenceRadiusSizeSettingsResponse {
        val response = GetGeoFenceRadiusSizeSettingsResponse()
        parseResponse("ggfrssr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetGeoFenceRadiusSizeSettingsResponse?, parser: XmlPullParser) {
        // The base attributes are read first, and the radius fields are then set on the same
        // response.
        super.parseAttributes(response, parser)

        // Each value falls back on its own, so a response that lacks only "maxr" ends up with
        // maxRadius 0.0 next to a real minRadius.
        response?.minRadius = getDouble(parser, "minr", DEFAULT_RADIUS)
        response?.maxRadius = getDouble(parser, "maxr", DEFAULT_RADIUS)
        response?.defaultRadius = getDouble(parser, "defr", DEFAULT_RADIUS)
    }

    companion object {
        // Fallback used when an attribute is missing from the response
        private const val DEFAULT_RADIUS = 0.0
    }
}
