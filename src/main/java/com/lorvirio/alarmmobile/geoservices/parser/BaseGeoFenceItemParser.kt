/*
 * Builds one GeoFenceItem from the attributes of the parser's current start tag without moving the
 * parser, so subclasses can override parseAttributes to read extra attributes.
 */
package com.lorvirio.alarmmobile.geoservices.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

open class BaseGeoFenceItemParser : BaseParser<GeoFenceItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser) : GeoFenceItem {
        val response = GeoFenceItem()
        parseAttributes(response, parser)
        return response
    }

    protected open fun parseAttributes(response: GeoFenceItem, parser: XmlPullParser) {
        // getAttributeValue returns null for a missing attribute, so a missing numeric attribute
        // fails on the conversion, and non-numeric text throws NumberFormatException; either way
        // no item is returned.
        response.fenceId = parser.getAttributeValue(null, "fi").toLong()

        // fenceName is the only attribute kept as raw text and may be null if absent.
        response.fenceName = parser.getAttributeValue(null, "fn")

        response.centerLatitude = parser.getAttributeValue(null, "clat").toDouble()

        response.centerLongitude = parser.getAttributeValue(null, "clong").toDouble()

        // Both radii must be whole numbers; a value such as "12.5" throws instead of being
        // truncated.
        response.insideRadiusMeters = parser.getAttributeValue(null, "ir").toInt()

        response.outsideRadiusMeters = parser.getAttributeValue(null, "or").toInt()

        response.fenceType = parser.getAttributeValue(null, "ft").toInt()
    }
}
