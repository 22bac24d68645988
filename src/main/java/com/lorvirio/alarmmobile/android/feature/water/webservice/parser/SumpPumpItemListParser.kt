/*
 * Reads a list of spi elements into SumpPumpItem objects, one new SumpPumpItemParser per element.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the spi list.
 */
class SumpPumpItemListParser : ArrayListParser<SumpPumpItem>() {

    override fun getListElementName(): String {
        return "spi"
    }

    /**
     * Creates a new parser per element, so one pump's parse does not affect the next.
     */
    override fun doParseListElement(parser: XmlPullParser): SumpPumpItem {
        return SumpPumpItemParser().parse(parser)
    }
}
