/*
 * Reads a list of smart schedule triggers, handing each ssti element to a new item parser.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartScheduleTrigger
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SmartScheduleTriggerListParser : ArrayListParser<SmartScheduleTrigger>() {
    override fun getListElementName(): String {
        return "ssti"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): SmartScheduleTrigger {
        // A new item parser is made for each element and given the list element name.
        return SmartScheduleTriggerItemParser(listElementName).parse(parser)
    }
}
