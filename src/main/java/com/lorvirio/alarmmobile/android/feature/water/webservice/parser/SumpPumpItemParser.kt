/*
 * Builds one SumpPumpItem from an spi element's attributes alone. It has no nested list, so every
 * value is read straight from the start tag and passed to the constructor in one call.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.SumpPumpItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parse the spi response.
 */
class SumpPumpItemParser : BaseParser<SumpPumpItem>() {

    override fun doParse(parser: XmlPullParser): SumpPumpItem {
        // Fallbacks for missing attributes are -1 for wid and awsdid, 0 for ws and spas, empty
        // text for wn and false for malf.
        val id = getInteger(parser, "wid", -1)
        val status = getInteger(parser, "ws", 0)
        val description = getString(parser, "wn", "")
        val isMalfunctioning = getBoolean(parser, "malf", false)
        val spas = getInteger(parser, "spas", 0)
        val awsDeviceId = getInteger(parser, "awsdid", -1)
        // wn is used as the item's name, and awsdid links the pump to a water sensor's device id.
        return SumpPumpItem(
            id = id,
            name = description,
            waterStatus = status,
            isInMalfunction = isMalfunctioning,
            sumpPumpAlertStatus = spas,
            associatedWaterSensorDeviceId = awsDeviceId
        )
    }
}
