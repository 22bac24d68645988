/*
 * Collects pfr elements into port forwarding rule items for IQRouterDeviceItemParser.
 * ArrayListParser handles the iteration, and PortForwardingRulesItemParser reads each element.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterPortForwardingRulesItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PortForwardingRulesListParser : ArrayListParser<IQRouterPortForwardingRulesItem>() {

    override fun getListElementName(): String {
        return PORT_FORWARDING_RULES_NAME
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): IQRouterPortForwardingRulesItem {
        return PortForwardingRulesItemParser().parse(parser)
    }

    companion object {
        /**
         * This is the per-rule tag, pfr. It differs from the wrapper tag pfrs, which
         * IQRouterDeviceItemParser matches before handing off to this parser.
         */
        const val PORT_FORWARDING_RULES_NAME = "pfr"
    }
}
