/*
 * Parses an associate-device event element into an AssociateDeviceEventInfo by reading three
 * boolean attributes; no child elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceEventInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class AssociateDeviceEventInfoParser : BaseParser<AssociateDeviceEventInfo>() {

    override fun doParse(parser: XmlPullParser): AssociateDeviceEventInfo {
        val associateDeviceEventInfo = AssociateDeviceEventInfo()

        parseAttributes(associateDeviceEventInfo, parser)

        return associateDeviceEventInfo
    }

    private fun parseAttributes(associateDeviceEventInfo: AssociateDeviceEventInfo, parser: XmlPullParser) {
        // Each attribute is read with false passed as the default, so a missing attribute leaves
        // that flag false.
        associateDeviceEventInfo.canBeInformedByVideo = getBoolean(parser, "cbibv", false)
        associateDeviceEventInfo.isEligibleToBeLinked = getBoolean(parser, "ietbl", false)
        associateDeviceEventInfo.isGeneratedByVideoDevice = getBoolean(parser, "igbvd", false)
    }
}
