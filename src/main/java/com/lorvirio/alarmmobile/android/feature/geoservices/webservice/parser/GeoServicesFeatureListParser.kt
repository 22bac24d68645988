/*
 * Parses a list of geo services features in which each list element is named "gsf". Each element
 * is handed to a new GeoServicesFeatureItemParser, so every feature carries only its name.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses the list of Geo Services Features.
 *
 */
class GeoServicesFeatureListParser : ArrayListParser<GeoServicesFeature>() {

    override fun getListElementName(): String {
        return "gsf"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): GeoServicesFeature {
        return GeoServicesFeatureItemParser().parse(parser)
    }
}
