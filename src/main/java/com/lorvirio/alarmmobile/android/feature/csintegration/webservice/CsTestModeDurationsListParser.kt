/*
 * Reads each od list element's text as an Int; non-numeric text makes toInt throw
 * NumberFormatException.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class CsTestModeDurationsListParser : ArrayListParser<Int>() {

    override fun getListElementName(): String = "od"

    override fun doParseListElement(parser: XmlPullParser?): Int {
        return parser?.nextText()!!.toInt()
    }

}
