/*
 * Reads one SystemGroupMenuItem from the t and mt attributes of the current tag without advancing
 * the parser; SystemGroupMenuListParser calls it per "sgmi" element.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItemEnum
import org.xmlpull.v1.XmlPullParser

class SystemGroupMenuItemParser : BaseParser<SystemGroupMenuItem>() {

    override fun doParse(parser: XmlPullParser): SystemGroupMenuItem {
        val response = SystemGroupMenuItem.emptyObject
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: SystemGroupMenuItem, parser: XmlPullParser) {
        response.title = getString(parser, "t", "")
        // mt goes through SystemGroupMenuItemEnum.fromInt and the entry's value is stored, so the
        // field holds what that mapping returns rather than the raw attribute; a missing mt
        // becomes fromInt(0).value.
        response.menuTypeValue = SystemGroupMenuItemEnum.fromInt(getInteger(parser, "mt", 0).toInt()).value
    }
}
