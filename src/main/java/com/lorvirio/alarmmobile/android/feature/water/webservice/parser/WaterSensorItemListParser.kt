/*
 * Parses a list of water sensor elements, each named "wsi", by running a new WaterSensorItemParser
 * per element. Unlike the valve list parser, the element name is fixed.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class WaterSensorItemListParser : ArrayListParser<WaterSensorItem>() {
    override fun doParseListElement(parser: XmlPullParser) = WaterSensorItemParser().parse(parser) as WaterSensorItem

    override fun getListElementName() = "wsi"
}
