/*
 * Parses a run of iqr elements into IQRouterItem objects. It gives ArrayListParser the element
 * name and hands each element to IQRouterDeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IQRouterDeviceListParser : ArrayListParser<IQRouterItem>() {

    override fun getListElementName(): String {
        // Reuses the item parser's constant so the list and item parsers always agree on the tag.
        return IQRouterDeviceItemParser.DEVICE_NAME
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): IQRouterItem {
        // Each element gets its own new item parser instance.
        return IQRouterDeviceItemParser().parse(parser)
    }
}
