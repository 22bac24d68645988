/*
 * Collects sl elements into static lease items for IQRouterDeviceItemParser, which calls this
 * parser when it meets an sls element.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterStaticLeaseItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class StaticLeaseListParser : ArrayListParser<IQRouterStaticLeaseItem>() {

    override fun getListElementName(): String {
        // Names the per-lease tag, not the sls wrapper.
        return STATIC_LEASE_NAME
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): IQRouterStaticLeaseItem {
        return StaticLeaseItemParser().parse(parser)
    }

    companion object {
        /**
         * sl marks one lease; sls is the enclosing list tag matched in IQRouterDeviceItemParser.
         */
        const val STATIC_LEASE_NAME = "sl"
    }
}
