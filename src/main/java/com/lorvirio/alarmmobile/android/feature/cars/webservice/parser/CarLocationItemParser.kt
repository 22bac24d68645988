package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Builds a location from the attributes of the current element, whatever its name ("lkl", "sp", "ep", "al", "cli");
 * child elements are not read.
 */
class CarLocationItemParser : BaseParser<CarLocationItem>() {

    override fun doParse(parser: XmlPullParser): CarLocationItem {
        val response = CarLocationItem()
        parseAttributes(response, parser)
        return response
    }

    fun parseAttributes(response: CarLocationItem, parser: XmlPullParser) {
        response.latitude = getDouble(parser, "lat", 0.0)
        response.longitude = getDouble(parser, "lon", 0.0)
        response.heading = getDouble(parser, "hd", 0.0)
    }
}
