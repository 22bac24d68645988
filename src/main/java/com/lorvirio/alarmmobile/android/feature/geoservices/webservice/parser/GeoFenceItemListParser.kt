/*
 * Parses a list of geofence items in which each list element is named "gfi". The base list parser
 * walks the list, and this class turns each element into a GeoFenceItem.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parses the list of Geo Fence Items.
 */
class GeoFenceItemListParser : ArrayListParser<GeoFenceItem>() {

    override fun getListElementName(): String {
        return "gfi"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): GeoFenceItem {
        // A new item parser is created for each list element.
        return GeoFenceItemParser().parse(parser)
    }
}
