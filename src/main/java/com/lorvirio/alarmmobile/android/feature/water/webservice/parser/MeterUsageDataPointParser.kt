/*
 * Builds one MeterUsageDataPoint from a mudp element. It reads the dt timestamp, usage and average
 * attributes, then parses the point's nested water issues. The date text goes to BaseDateUtils
 * together with the device's default time zone, and the result is stored as the point's dateTime.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterUsageDataPoint
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser
import java.util.TimeZone

/**
 * Parse the mudp response.
 */
class MeterUsageDataPointParser : BaseParser<MeterUsageDataPoint>() {

    override fun doParse(parser: XmlPullParser): MeterUsageDataPoint {
        val userDataPoint = MeterUsageDataPoint()
        parseAttributes(userDataPoint, parser)
        return userDataPoint
    }

    protected fun parseAttributes(response: MeterUsageDataPoint, parser: XmlPullParser) {
        // A missing dt gives the empty default text, which is still passed on to the date helper.
        val dateTime: String = getString(
            parser,
            "dt",
            ""
        )

        val date = BaseDateUtils.parseXmlDateWithTimeZone(dateTime, TimeZone.getDefault())
        response.dateTime = date
        // Usage and timeframe average both fall back to -1 when their attributes are missing.
        response.usage = getInteger(parser, "u", -1)
        response.averageForTimeframe = getInteger(parser, "aft", -1)
        // Parsed last because the wi list is nested inside mudp, and reading it moves the parser
        // past the attributes.
        response.issues = WaterIssueItemListParser().parse(parser)
    }
}
