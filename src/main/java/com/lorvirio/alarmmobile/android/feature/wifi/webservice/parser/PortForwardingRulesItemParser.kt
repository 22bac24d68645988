/*
 * Reads one port forwarding rule from the attributes of the current tag into an
 * IQRouterPortForwardingRulesItem, without visiting children or moving the parser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterPortForwardingRulesItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class PortForwardingRulesItemParser : BaseParser<IQRouterPortForwardingRulesItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterPortForwardingRulesItem {

        //Model object to fill out while parsing
        val returnObject = IQRouterPortForwardingRulesItem()

        parseAttributes(returnObject, parser)

        return returnObject
    }

    protected fun parseAttributes(response: IQRouterPortForwardingRulesItem, parser: XmlPullParser?) {
        response.id = getString(parser, "id", "")
        response.iPAddress = getString(parser, "ip", "")
        // Both ports stay as text, so a range or a blank value passes through without conversion.
        response.internalPort = getString(parser, "ipt", "")
        response.externalPort = getString(parser, "ept", "")
        // Protocol is the only numeric field; a missing pro attribute gives -1.
        response.protocol = getInteger(parser, "pro", -1)
    }
}
