/*
 * Builds one MeterUsageDataItem from a mudi element. It reads three integer attributes, then
 * parses the element's nested mudp data points with the same pull parser. Attributes have to come
 * first, while the parser is still on the start tag.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the mudi response.
 */
class MeterUsageDataItemParser : BaseParser<MeterUsageDataItem>() {

    override fun doParse(parser: XmlPullParser): MeterUsageDataItem {
        val usageDataItem = MeterUsageDataItem()
        parseAttributes(usageDataItem, parser)
        return usageDataItem
    }

    protected fun parseAttributes(response: MeterUsageDataItem, parser: XmlPullParser) {
        // A missing mut falls back to 0, while missing myav and amu fall back to -1.
        response.meterUsageTimeframe = getInteger(parser, "mut", 0)
        response.maxYAxisValue = getInteger(parser, "myav", -1)
        response.averageMeterUsage = getInteger(parser, "amu", -1)
        // Must stay after the attribute reads, because parsing the data point list moves the
        // parser off the mudi start tag.
        response.meterUsageDataPoints = MeterUsageDataPointListParser().parse(parser)
    }
}
