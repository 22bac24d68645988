/*
 * Parses a list of RouterItem entries from a polling response. The caller picks the element name
 * at construction, so one class serves any list whose items carry did and dn attributes.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parser for a list of [RouterItem] for the WiFi router polling response.
 */
class IQRouterPollingDeviceListParser(private val listElement: String) : ArrayListParser<RouterItem>() {

    override fun getListElementName(): String {
        // Returns the constructor argument unchanged.
        return listElement
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): RouterItem {
        // Each element yields only an id and a name, read from the attributes of the current tag.
        return IQRouterPollingDeviceItemParser().parse(parser)
    }
}
