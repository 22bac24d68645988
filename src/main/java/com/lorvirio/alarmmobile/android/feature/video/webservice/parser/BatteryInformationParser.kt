/*
 * Builds a BatteryInformation from the battery-powered flag and the battery level of the current
 * element.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.BatteryInformation
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/*
* Parses the battery information fields.
*
*/
class BatteryInformationParser : BaseParser<BatteryInformation>() {

    override fun doParse(parser: XmlPullParser?) : BatteryInformation {
        val isBatteryPowered: Boolean = getBoolean(parser, "IsBatteryPowered", false)
        // The level falls back to -1 and is narrowed to Int; the flag falls back to false.
        val batteryLevel: Int = getInteger(parser, "BatteryLevel", -1).toInt()

        return BatteryInformation(isBatteryPowered, batteryLevel)
    }
}
