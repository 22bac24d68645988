/*
 * Reads one static DHCP lease from the attributes of the current tag into an
 * IQRouterStaticLeaseItem. Each field falls back to an empty string when its attribute is absent.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterStaticLeaseItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class StaticLeaseItemParser : BaseParser<IQRouterStaticLeaseItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterStaticLeaseItem {

        //Model object to fill out while parsing
        val returnObject = IQRouterStaticLeaseItem()

        parseAttributes(returnObject, parser)

        return returnObject
    }

    /**
     * The item is nullable, and with null every assignment below is skipped; doParse always passes
     * a newly created item.
     */
    protected fun parseAttributes(item: IQRouterStaticLeaseItem?, parser: XmlPullParser?) {

        item?.id = getString(parser, "id", "")
        item?.hostName = getString(parser, "hn", "")
        item?.ipAddress = getString(parser, "ip", "")
        // Host name, IP and MAC are all kept as strings, with no format checks.
        item?.macAddress = getString(parser, "mac", "")
    }
}
