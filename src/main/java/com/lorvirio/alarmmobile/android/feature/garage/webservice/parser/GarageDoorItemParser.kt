/*
 * Reads one garage door from the attributes of the current XML element. doParse builds the item
 * from the two integer attributes, with -1 as the fallback. parseAttributes then sets the name,
 * the status and five boolean flags, each read with its own default.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class GarageDoorItemParser : BaseParser<GarageDoorItem>() {
    override fun doParse(parser: XmlPullParser): GarageDoorItem {
        val response = GarageDoorItem(getInteger(parser, "did", -1)!!, getInteger(parser, "cid", -1)!!)
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: GarageDoorItem, parser: XmlPullParser) {
        response.garageDoorName = getString(parser, "dn", "")
        // The fallback -1 is none of the status keys that GarageDoorItemResourcesCollection fills
        // (0, 2, 3, 13 and 1000001).
        response.garageDoorStatus = getInteger(parser, "gds", -1).toInt()
        response.isPositionUnknown = getBoolean(parser, "ipu", false)
        response.isInMalfunction = getBoolean(parser, "io", false)
        response.supportsRemoteControl = getBoolean(parser, "src", false)
        response.supportsAndroidAuto = getBoolean(parser, "saa", false)
        response.shouldHideDeviceStatus = getBoolean(parser, "ih", false)
    }
}
