/*
 * Reads a list of event transparency items. Each eti element is handed to a new item parser that
 * walks the element and its nested opt-out list.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ThermostatEventTransparencyItemListParser : ArrayListParser<ThermostatEventTransparencyItem>() {
    override fun getListElementName(): String {
        return "eti"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected override fun doParseListElement(parser: XmlPullParser?): ThermostatEventTransparencyItem {
        // The list element name is passed along so the item parser knows which start tag carries
        // the item's attributes.
        return ThermostatEventTransparencyItemParser(listElementName).parse(parser) as ThermostatEventTransparencyItem
    }
}
