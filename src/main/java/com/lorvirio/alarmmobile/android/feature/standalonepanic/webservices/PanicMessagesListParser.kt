/*
 * Parses a list of panic messages, giving "panicmsg" as the list element name and reading each
 * element with a fresh PanicMessageItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class PanicMessagesListParser : ArrayListParser<StandalonePanicMessageItem>() {
    override fun getListElementName() = "panicmsg"
    override fun doParseListElement(parser: XmlPullParser): StandalonePanicMessageItem {
        return PanicMessageItemParser().parse(parser)
    }
}
