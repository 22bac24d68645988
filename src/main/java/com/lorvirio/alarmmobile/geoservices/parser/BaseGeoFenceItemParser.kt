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

    /**
     * All seven attributes are required. A missing one is null, and the numeric conversion then
     * throws. A malformed one throws NumberFormatException. Only fn may be absent, which leaves
     * the name null.
     */
    protected open fun parseAttributes(response: GeoFenceItem, parser: XmlPullParser) {
        val attributeValue = parser.getAttributeValue(null, "fi")

        // For example, fi="42" gives fence id 42.
        response.fenceId = attributeValue.toLong()

        val attributeValue1 = parser.getAttributeValue(null, "fn")

        response.fenceName = attributeValue1

        val attributeValue2 = parser.getAttributeValue(null, "clat")

        response.centerLatitude = attributeValue2.toDouble()

        val attributeValue3 = parser.getAttributeValue(null, "clong")

        response.centerLongitude = attributeValue3.toDouble()

        val attributeValue4 = parser.getAttributeValue(null, "ir")

        // Radii must be whole numbers. "12.5" fails toInt with NumberFormatException.
        response.insideRadiusMeters = attributeValue4.toInt()

        val attributeValue5 = parser.getAttributeValue(null, "or")

        response.outsideRadiusMeters = attributeValue5.toInt()

        val attributeValue6 = parser.getAttributeValue(null, "ft")

        response.fenceType = attributeValue6.toInt()
    }
}
