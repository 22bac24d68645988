/*
 * Adds the customer id to the geofence item attributes that the base item parser already reads.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser

import com.lorvirio.alarmmobile.geoservices.parser.BaseGeoFenceItemParser
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the GeoFenceItem
 *
 */
class GeoFenceItemParser : BaseGeoFenceItemParser() {

    override fun parseAttributes(response: GeoFenceItem, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        // A missing or non-integer "ci" attribute makes parsing throw instead of leaving a default
        // value.
        response.customerId = parser.getAttributeValue(null, "ci").toInt()
    }
}
