/*
 * Collects c elements into a list of IQRouterWifiClientItem. ArrayListParser drives the iteration,
 * and IQRouterWifiClientItemParser reads each element.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiClientItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IQRouterWifiClientListParser : ArrayListParser<IQRouterWifiClientItem>() {

    override fun getListElementName(): String {
        return DEVICE_NAME
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): IQRouterWifiClientItem {
        return IQRouterWifiClientItemParser().parse(parser)
    }

    companion object {
        /**
         * Tag name of a single client. IQRouterWifiNetworkItemParser hands the enclosing cs
         * element to this parser.
         */
        const val DEVICE_NAME = "c"
    }
}
