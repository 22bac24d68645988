/*
 * Builds one AssociatedDeviceItem from the current element's device id and primary-pairing flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.AssociatedDeviceItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/*
* Parses an AssociatedDeviceItem.
*
*/
class AssociatedDeviceItemParser : BaseParser<AssociatedDeviceItem>() {

    override fun doParse(parser: XmlPullParser?): AssociatedDeviceItem {
        // Falls back to -1 for the id and false for the flag through the default arguments;
        // getInteger's result is narrowed to Int.
        val deviceId: Int = getInteger(parser, "DeviceId", -1).toInt()
        val isPrimaryPairing: Boolean = getBoolean(parser, "IsPrimaryPairing", false)

        return AssociatedDeviceItem(deviceId, isPrimaryPairing)
    }
}
