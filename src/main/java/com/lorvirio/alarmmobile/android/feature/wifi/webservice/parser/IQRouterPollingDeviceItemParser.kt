package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

/**
 * Parser for a single [RouterItem] for the WiFi router polling response.
 */
class IQRouterPollingDeviceItemParser : BaseParser<RouterItem>() {

    /**
     * Reads only did and dn; a missing did gives id -1 and a missing dn an empty name.
     */
    override fun doParse(parser: XmlPullParser): RouterItem {
        val id = getInteger(parser, "did", -1).toInt()
        val name = getString(parser, "dn", "")
        return RouterItem(id, name)
    }
}
