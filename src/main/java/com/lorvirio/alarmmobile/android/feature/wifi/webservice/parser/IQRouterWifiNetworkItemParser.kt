/*
 * Builds one IQRouterWifiNetworkItem from an iqwn element. The iqwn start tag's attributes fill
 * the network fields, and a nested cs element becomes the client list through
 * IQRouterWifiClientListParser. As in IQRouterDeviceItemParser, the loop ends at the end tag whose
 * depth matches the depth on entry, so the parser should be on the iqwn start tag.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IQRouterWifiNetworkItemParser : BaseParser<IQRouterWifiNetworkItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): IQRouterWifiNetworkItem {

        //Model object to fill out while parsing
        val returnObject = IQRouterWifiNetworkItem()

        // Only the closing iqwn tag reports this depth; end tags inside cs are deeper and are
        // skipped.
        val startDepth = parser.depth

        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    when(parser.name){
                        DEVICE_NAME -> parseAttributes(returnObject, parser)
                        // A second cs element would overwrite the client list from the first.
                        CLIENTS_NAME -> returnObject.wifiClients = IQRouterWifiClientListParser().parse(parser)
                    }
                }
                XmlPullParser.END_TAG -> if (parser.depth == startDepth) {
                    return returnObject
                }
            }
            // nextTag throws on non-whitespace text, so stray text inside iqwn ends parsing with
            // an XmlPullParserException.
            parser.nextTag()
        }
    }

    /**
     * Integer fields default to -1 and booleans to false when the attribute is absent, so a
     * missing ie reads as disabled.
     */
    protected fun parseAttributes(response: IQRouterWifiNetworkItem, parser: XmlPullParser?) {

        response.id = getString(parser, "id", "")
        response.devicePanelType = getInteger(parser, "dpt", -1)
        response.ssid = getString(parser, "ssid", "")
        // The network password is stored as plain text on the item.
        response.password = getString(parser, "pwd", "")
        response.channel = getInteger(parser, "ch", -1)
        response.frequency = getString(parser, "frq", "")
        response.networkGroup = getInteger(parser, "ng", -1)
        response.networkType = getInteger(parser, "nt", -1)
        response.secondaryNetworkType = getInteger(parser, "snt", -1)
        response.encryption = getInteger(parser, "ecr", -1)
        response.isEnabled = getBoolean(parser, "ie", false)
        response.canBeDisabled = getBoolean(parser, "cbd", false)
        response.isVisible = getBoolean(parser, "iv", false)
        response.isManaged = getBoolean(parser, "im", false)
    }

    companion object {
        /**
         * DEVICE_NAME doubles as the list element name in IQRouterWifiNetworkListParser.
         */
        const val DEVICE_NAME = "iqwn"
        const val CLIENTS_NAME = "cs"
    }
}
