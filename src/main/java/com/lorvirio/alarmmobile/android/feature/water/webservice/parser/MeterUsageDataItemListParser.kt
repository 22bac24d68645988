/*
 * Reads a list of mudi elements, one MeterUsageDataItem each, for use inside a meter data model
 * item.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the mudi list.
 */
class MeterUsageDataItemListParser : ArrayListParser<MeterUsageDataItem>() {

    override fun getListElementName(): String {
        return "mudi"
    }

    /**
     * Creates a new MeterUsageDataItemParser per element, so items do not share parser state.
     */
    override fun doParseListElement(parser: XmlPullParser): MeterUsageDataItem {
        return MeterUsageDataItemParser().parse(parser)
    }
}
