/*
 * Builds a DroneListItem from the attributes of one XML element. doParse creates an empty item and
 * hands it to parseAttributes, which fills the id, name, image URL and capability flags. No child
 * elements are read.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.DroneListItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DroneListItemParser : BaseParser<DroneListItem>() {
    override fun doParse(parser: XmlPullParser): DroneListItem {
        val response = DroneListItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(item: DroneListItem, parser: XmlPullParser) {
        // Each read passes a fallback for when the attribute is absent: -1 for the device id, an
        // empty string for text, and false for every capability flag. A missing flag therefore
        // reads as false.
        item.deviceId = getInteger(parser, "DeviceId", -1)
        item.name = getString(parser, "Name", "")
        item.imageUrl = getString(parser, "ImageURL", "")
        item.supportsNavigationMap = getBoolean(parser, "SupportsNavigationMap", false)
        item.supportsEmergencyLand = getBoolean(parser, "SupportsEmergencyLand", false)
        item.requiresOperator = getBoolean(parser, "RequiresOperator", false)
        item.supportsYaw = getBoolean(parser, "SupportsYaw", false)
        item.supportsPause = getBoolean(parser, "SupportsPause", false)
        item.supportsPoiChange = getBoolean(parser, "SupportsPOIChange", false)
        item.supportsStreamingWhileDocked = getBoolean(parser, "SupportsStreamingWhileDocked", false)
    }
}
