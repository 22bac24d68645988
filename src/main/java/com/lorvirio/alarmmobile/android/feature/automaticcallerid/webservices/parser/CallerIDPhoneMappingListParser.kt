/*
 * Gives ArrayListParser the list element name cidm and a way to turn each such element into a
 * CallerIDPhoneMapping. The work for each element is handed to a fresh
 * CallerIDPhoneMappingItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.webservices.parser

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CallerIDPhoneMappingListParser : ArrayListParser<CallerIDPhoneMapping>() {

    override fun getListElementName(): String {
        return "cidm"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): CallerIDPhoneMapping {
        // A new item parser is created for every element, so no state carries over between
        // entries.
        return CallerIDPhoneMappingItemParser().parse(parser)
    }

    companion object
}
