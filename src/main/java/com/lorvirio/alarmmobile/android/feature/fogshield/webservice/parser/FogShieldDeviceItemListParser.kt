/*
 * Parses a group's device list, naming fsd as the list element and passing the possibly null
 * parser to a new FogShieldDeviceItemParser for each one.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.parser

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDevice
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class FogShieldDeviceItemListParser : ArrayListParser<FogShieldDevice>() {

    override fun getListElementName(): String {
        return "fsd"
    }

    override fun doParseListElement(parser: XmlPullParser?): FogShieldDevice {
        return FogShieldDeviceItemParser().parse(parser)
    }

    companion object
}
