/*
 * Parses a list of Drone elements, reading each element into a DroneListItem with a new
 * DroneListItemParser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.DroneListItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class DroneListItemListParser : ArrayListParser<DroneListItem>() {

    override fun getListElementName(): String {
        return "Drone"
    }

    override fun doParseListElement(parser: XmlPullParser): DroneListItem {
        return DroneListItemParser().parse(parser)
    }
}
