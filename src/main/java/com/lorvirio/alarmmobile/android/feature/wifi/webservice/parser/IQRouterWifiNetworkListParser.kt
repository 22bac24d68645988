/*
 * Parses a run of iqwn elements into IQRouterWifiNetworkItem objects by giving ArrayListParser the
 * shared tag name and delegating each element to IQRouterWifiNetworkItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IQRouterWifiNetworkListParser : ArrayListParser<IQRouterWifiNetworkItem>() {

    override fun getListElementName(): String {
        // Taken from the item parser so the two cannot drift apart.
        return IQRouterWifiNetworkItemParser.DEVICE_NAME
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): IQRouterWifiNetworkItem {
        // Each element gets its own new item parser instance.
        return IQRouterWifiNetworkItemParser().parse(parser)
    }
}
