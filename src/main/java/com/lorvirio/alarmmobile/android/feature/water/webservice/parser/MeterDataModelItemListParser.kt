/*
 * Reads a list of mdmi elements and gives each one to a new MeterDataModelItemParser. This is the
 * top of a chain that goes down through usage items, data points and water issues.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterDataModelItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the mdmi list.
 */
class MeterDataModelItemListParser : ArrayListParser<MeterDataModelItem>() {

    override fun getListElementName(): String {
        return "mdmi"
    }

    /**
     * Creates a new element parser per element, so nothing held by one parser carries over to the
     * next item.
     */
    override fun doParseListElement(parser: XmlPullParser): MeterDataModelItem {
        return MeterDataModelItemParser().parse(parser)
    }
}
