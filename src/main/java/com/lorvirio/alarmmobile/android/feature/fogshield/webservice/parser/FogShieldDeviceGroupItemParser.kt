/*
 * Parses one fog shield device group element. It reads the group's attributes, then walks child
 * tags until that element closes, and hands any dl element to FogShieldDeviceItemListParser for
 * the device list.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.parser

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class FogShieldDeviceGroupItemParser : BaseParser<FogShieldDeviceGroup>() {

    override fun doParse(parser: XmlPullParser): FogShieldDeviceGroup {

        // This is the depth of the group's start tag. Its matching end tag has the same depth,
        // which is what ends the loop.
        val currentDepth = parser.depth

        val groupId = getInteger(parser, "gid", -1).toInt()
        val name = getString(parser, "gn", "")
        val supportsAlerts = getBoolean(
            parser,
            "sa",
            false
        )
        // Missing attributes fall back to -1, an empty name, false and 10.
        val cds = getInteger(parser, "cds", 10).toInt()

        val fogShieldDeviceGroup = FogShieldDeviceGroup(
            id = groupId,
            name = name,
            sirenActivated = supportsAlerts,
            countdownDurationSeconds = cds
        )

        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    if (parser.name == "dl") {
                        fogShieldDeviceGroup.deviceList = FogShieldDeviceItemListParser().parse(parser)
                    }
                }
                XmlPullParser.END_TAG -> {
                    // Stop at the end tag of the element this parser started on.
                    if (parser.depth == currentDepth) {
                        return fogShieldDeviceGroup
                    }
                }
            }

            // nextTag skips whitespace and throws XmlPullParserException on other text. For an
            // empty group element, the next tag is its own end tag, so the parser returns without
            // assigning deviceList.
            parser.nextTag()
        }
    }
}
