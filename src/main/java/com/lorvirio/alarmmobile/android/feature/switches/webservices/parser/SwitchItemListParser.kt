/*
 * Parses a repeated list of switch elements and turns each one into a SwitchItem through a new
 * SwitchItemParser. The element name is "swi" unless the caller passes another, as the
 * switches-list parser does with "si".
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class SwitchItemListParser(private val listElement : String = DEFAULT_LIST_ELEMENT) : ArrayListParser<SwitchItem>() {

    override fun doParseListElement(parser: XmlPullParser?): SwitchItem {
        return SwitchItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return listElement
    }

    companion object {
        private const val DEFAULT_LIST_ELEMENT = "swi"
    }

}
