/*
 * Builds a WaterSensorItem from five named values of the current element, with no nested parse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterSensorItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class WaterSensorItemParser : BaseParser<WaterSensorItem>() {
    override fun doParse(parser: XmlPullParser): WaterSensorItem {
        // Missing ids default to -1, whereas WaterMeterValveItemParser uses 0 for the same "wid"
        // and "cid" names.
        return WaterSensorItem(
                id = getInteger(parser, "wid", -1),
                customerId = getInteger(parser, "cid", -1),
                name = getString(parser, "wn", ""),
                waterStatus = getInteger(parser, "ws", 0),
                isInMalfunction = getBoolean(parser, "malf", false)
        )
    }
}
