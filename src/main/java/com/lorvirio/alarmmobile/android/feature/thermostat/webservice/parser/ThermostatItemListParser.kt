/*
 * Reads a list of thermostat items under an element name that defaults to ti but can be set by the
 * caller.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ThermostatItemListParser(
    private val listElementName : String = "ti"
) : ArrayListParser<ThermostatItem>() {
    override fun getListElementName(): String {
        return listElementName
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(xmlPullParser: XmlPullParser): ThermostatItem {
        // The same element name is given to the item parser, so overriding it changes both the
        // list element and what each item parser receives.
        return ThermostatItemParser(listElementName).parse(xmlPullParser) as ThermostatItem
    }

}
