/*
 * Parses a list of water meter or valve elements by running one WaterMeterValveItemParser per
 * element. The element name defaults to "wvi", but a caller may pass another.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class WaterMeterValveItemListParser(private val mListElementName: String = "wvi") : ArrayListParser<WaterMeterValveItem>() {
    override fun doParseListElement(parser: XmlPullParser) = WaterMeterValveItemParser().parse(parser) as WaterMeterValveItem

    override fun getListElementName(): String = mListElementName
}
