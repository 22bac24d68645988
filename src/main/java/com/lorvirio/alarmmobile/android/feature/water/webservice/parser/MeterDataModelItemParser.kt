/*
 * Builds one MeterDataModelItem from an mdmi element. It reads the device id from the element's
 * attributes, then parses the nested mudi list with the same XmlPullParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.MeterDataModelItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the mdmi response.
 */
class MeterDataModelItemParser : BaseParser<MeterDataModelItem>() {

    override fun doParse(parser: XmlPullParser): MeterDataModelItem {
        val meterDetails = MeterDataModelItem()
        parseAttributes(meterDetails, parser)
        return meterDetails
    }

    protected fun parseAttributes(response: MeterDataModelItem, parser: XmlPullParser) {
        // -1 is used when did is missing.
        response.deviceId = getInteger(parser, "did", -1)
        // The did attribute is read first, because XmlPullParser only gives attribute values at
        // the start tag and parsing the nested list moves past it.
        response.meterUsageData = MeterUsageDataItemListParser().parse(parser)
    }
}
