/*
 * Turns one client element into an IQRouterWifiClientItem by reading only the attributes of the
 * current tag. No child elements are visited, and this class does not advance the parser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiClientItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class IQRouterWifiClientItemParser : BaseParser<IQRouterWifiClientItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterWifiClientItem {

        //Model object to fill out while parsing
        val returnObject = IQRouterWifiClientItem()

        parseAttributes(returnObject, parser)

        return returnObject
    }

    protected fun parseAttributes(response: IQRouterWifiClientItem, parser: XmlPullParser?) {

        // The id and device id stay as strings here, unlike the integer device id read by
        // IQRouterDeviceItemParser.
        response.id = getString(parser, "id", "")
        response.deviceId = getString(parser, "did", "")
        response.deviceName = getString(parser, "dn", "")
        response.description = getString(parser, "desc", "")
        // Numeric attributes default to -1 when missing, and string attributes default to an empty
        // string.
        response.deviceType = getInteger(parser, "dt", -1)
        response.deviceVendor = getString(parser, "dv", "")
        response.deviceModel = getString(parser, "dm", "")
        response.statusDate = getString(parser, "sd", "")
        // Signal strength comes as three separate attributes: a raw value (ss), a level (ssl) and
        // a word (ssw), each read independently.
        response.signalStrength = getInteger(parser, "ss", -1)
        response.signalStrengthLevel = getInteger(parser, "ssl", -1)
        response.signalStrengthWord = getString(parser, "ssw", "")
        response.macAddress = getString(parser, "mac", "")
        response.ipAddress = getString(parser, "ip", "")
    }
}
