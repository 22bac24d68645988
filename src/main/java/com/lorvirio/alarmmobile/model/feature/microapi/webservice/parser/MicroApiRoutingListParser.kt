/*
 * Parses a list of routing items: it names "aal" as the list element and builds each item by
 * handing the parser to a new MicroApiRoutingItemParser.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class MicroApiRoutingListParser : ArrayListParser<MicroApiRoutingItem>() {

    override fun getListElementName(): String {
        return "aal"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): MicroApiRoutingItem {
        // A new item parser is created for each element, so no parser instance is shared between
        // items.
        return MicroApiRoutingItemParser().parse(parser)
    }
}
