/*
 * Reads a list of wi elements into WaterIssueItem objects, each attached to a meter usage data
 * point.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the wi list.
 */
class WaterIssueItemListParser : ArrayListParser<WaterIssueItem>() {

    override fun getListElementName(): String {
        return "wi"
    }

    /**
     * Unlike the other list parsers shown, this one takes a nullable parser and passes it straight
     * to WaterIssueItemParser.parse.
     */
    override fun doParseListElement(parser: XmlPullParser?): WaterIssueItem {
        return WaterIssueItemParser().parse(parser)
    }
}
