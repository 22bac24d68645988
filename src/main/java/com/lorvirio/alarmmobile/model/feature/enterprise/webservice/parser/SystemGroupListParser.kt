/*
 * Turns a list of "sg" elements into SystemGroup objects through the ArrayListParser base, which
 * this subclass supplies with the element name and a per-element parse that creates a new
 * SystemGroupItemParser for each item.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroup
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SystemGroupListParser : ArrayListParser<SystemGroup>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): SystemGroup {
        return SystemGroupItemParser().parse(parser)
    }

    override fun getListElementName(): String = "sg"
}
