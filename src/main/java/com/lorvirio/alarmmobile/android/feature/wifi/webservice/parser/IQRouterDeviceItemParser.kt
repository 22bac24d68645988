/*
 * Builds one IQRouterItem from an iqr element by walking tags from the parser's current position.
 * The iqr start tag's attributes fill the scalar fields. The pfrs and sls children go to
 * PortForwardingRulesListParser and StaticLeaseListParser. The loop returns at the end tag whose
 * depth matches the depth recorded on entry, so the parser should be on the iqr start tag when
 * called.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IQRouterDeviceItemParser : BaseParser<IQRouterItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): IQRouterItem {
        //Model object to fill out while parsing
        val returnObject = IQRouterItem()

        // An END_TAG reports the same depth as its START_TAG, so only the closing iqr tag matches
        // this value; end tags of nested children sit deeper and are passed over.
        val startDepth = parser.depth
        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    when(parser.name) {
                        DEVICE_NAME -> parseAttributes(returnObject, parser)
                        // A repeated pfrs or sls element replaces the list stored by an earlier
                        // one rather than adding to it.
                        PORT_FORWARDING_RULES_NAME -> returnObject.portForwardingRules = PortForwardingRulesListParser().parse(parser)
                        STATIC_LEASES_NAME -> returnObject.staticLeases = StaticLeaseListParser().parse(parser)
                    }
                }
                XmlPullParser.END_TAG -> if (parser.depth == startDepth) {
                    return returnObject
                }
            }
            // nextTag skips whitespace-only text but throws XmlPullParserException on other text
            // content, so non-blank text inside iqr fails the whole parse.
            parser.nextTag()
        }
    }

    protected fun parseAttributes(response: IQRouterItem, parser: XmlPullParser) {
        // A missing did or pt becomes -1 and a missing ic becomes false, so -1 here means the
        // attribute was absent.
        response.deviceId = getInteger(parser, DEVICE_ID_NAME, -1).toInt()
        response.isController = getBoolean(parser, IS_CONTROLLER_NAME, false)
        response.ipAddress = getString(parser, IP_ADDRESS_NAME, "")
        response.macAddress = getString(parser, MAC_ADDRESS_NAME, "")
        response.deviceName = getString(parser, DEVICE_NAME_NAME, "")
        response.panelType = getInteger(parser, PANEL_TYPE_NAME, -1).toInt()
        response.startingIP = getString(parser, STARTING_IP_NAME, "")
        response.netmask = getString(parser, NETMASK_NAME, "")
        // The lease limit is kept as the raw attribute text and is not converted to a number.
        response.leaseLimitSeconds = getString(parser, LEASE_LIMIT_SECONDS, "")
    }

    companion object {
        /**
         * DEVICE_NAME is also the list element name for IQRouterDeviceListParser, so changing it
         * changes both parsers.
         */
        const val DEVICE_NAME = "iqr"
        const val DEVICE_ID_NAME = "did"
        const val IS_CONTROLLER_NAME = "ic"
        const val IP_ADDRESS_NAME = "ip"
        const val MAC_ADDRESS_NAME = "ma"
        const val DEVICE_NAME_NAME = "dn"
        const val PANEL_TYPE_NAME = "pt"
        const val STARTING_IP_NAME = "sip"
        const val NETMASK_NAME = "nm"
        const val LEASE_LIMIT_SECONDS = "lls"
        const val PORT_FORWARDING_RULES_NAME = "pfrs"
        const val STATIC_LEASES_NAME = "sls"
    }

}
