/*
 * Builds a GeoServicesFeature from the current XML element and reads only its feature name from
 * "fn". A missing name becomes an empty string. parseAttributes is protected, so subclasses can
 * add fields.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the GeoServicesFeature
 *
 */
class GeoServicesFeatureItemParser : BaseParser<GeoServicesFeature>() {
    override fun doParse(parser: XmlPullParser?): GeoServicesFeature {
        val response = GeoServicesFeature()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(geoServicesFeature: GeoServicesFeature, parser: XmlPullParser?) {
        geoServicesFeature.featureName = getString(parser, "fn", "")
    }
}
