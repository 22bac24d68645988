/*
 * Parses a list of fog shield device groups, naming fsdg as the list element and parsing each one
 * with a new FogShieldDeviceGroupItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.parser

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class FogShieldDeviceGroupListParser : ArrayListParser<FogShieldDeviceGroup>() {

    override fun getListElementName(): String {
        return "fsdg"
    }

    override fun doParseListElement(parser: XmlPullParser): FogShieldDeviceGroup {
        return FogShieldDeviceGroupItemParser().parse(parser)
    }
}
