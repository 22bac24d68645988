/*
 * Parses a list of lights from XML, reading elements named "li" by default. It creates a new
 * LightItemParser for each element and returns that element's LightItem to the ArrayListParser
 * base.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class LightItemListParser(
    private val listElementName: String = LIGHT
) : ArrayListParser<LightItem>() {

    override fun getListElementName(): String = listElementName

    /**
     * Unlike the group list parser, this override declares a non-null LightItem.
     */
    override fun doParseListElement(parser: XmlPullParser): LightItem {
        return LightItemParser().parse(parser)
    }

    companion object {
        private const val LIGHT = "li"
    }
}
