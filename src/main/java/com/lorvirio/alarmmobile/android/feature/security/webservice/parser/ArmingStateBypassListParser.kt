/*
 * Parses a list of ArmingStateBypass entries and hands each element to a single-item parser.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ArmingStateBypassListParser : ArrayListParser<ArmingStateBypass>() {

    /**
     * Supplies "asb" to the ArrayListParser base as the list element name.
     */
    override fun getListElementName(): String {
        return "asb"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): ArmingStateBypass {
        // A new ArmingStateBypassParser is created for each element.
        return ArmingStateBypassParser().parse(parser)
    }
}
