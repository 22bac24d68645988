/*
 * Turns the "sgmi" elements of a list into SystemGroupMenuItem objects via the ArrayListParser
 * base; each element gets a new SystemGroupMenuItemParser, and EnterprisePropertiesParser stores
 * the result as systemGroupMenuItems.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SystemGroupMenuListParser : ArrayListParser<SystemGroupMenuItem>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): SystemGroupMenuItem {
        return SystemGroupMenuItemParser().parse(parser)
    }

    override fun getListElementName(): String = "sgmi"
}
