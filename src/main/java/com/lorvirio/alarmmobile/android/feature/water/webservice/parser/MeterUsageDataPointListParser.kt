/*
 * Reads a list of mudp elements into MeterUsageDataPoint objects, one per usage item's data point.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the mudp list.
 */
class MeterUsageDataPointListParser : ArrayListParser<MeterUsageDataPoint>() {

    override fun getListElementName(): String {
        return "mudp"
    }

    /**
     * Creates a new MeterUsageDataPointParser for each element.
     */
    override fun doParseListElement(parser: XmlPullParser): MeterUsageDataPoint {
        return MeterUsageDataPointParser().parse(parser)
    }
}
