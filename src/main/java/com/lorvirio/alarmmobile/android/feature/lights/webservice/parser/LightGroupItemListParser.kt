/*
 * Parses a list of light groups from XML. Each element named by listElementName ("g" by default)
 * goes to a fresh LightGroupItemParser, and its LightGroupItem is returned to the ArrayListParser
 * base.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class LightGroupItemListParser(private val listElementName: String = "g") : ArrayListParser<LightGroupItem>() {

    override fun getListElementName(): String =  listElementName

    override fun doParseListElement(parser: XmlPullParser): LightGroupItem? {
        return LightGroupItemParser().parse(parser)
    }
}
