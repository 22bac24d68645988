/*
 * Parses one event transparency item by walking tags from the current position until the end tag
 * at the starting depth. Attributes come from the item's own start tag, and a nested cmoo element
 * is handed to an integer list parser. Any other tag is stepped over unread. Each attribute has a
 * default when absent.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.android.webservice.parser.IntegerListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ThermostatEventTransparencyItemParser(private val listElementName: String) : BaseParser<ThermostatEventTransparencyItem>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): ThermostatEventTransparencyItem {
        val transparencyItem = ThermostatEventTransparencyItem()
        // The depth is recorded at the item's start tag, so only the item's own closing tag ends
        // the loop. Example: an item at depth 3 has children at depth 4, so a child's end tag at
        // depth 4 does not stop the loop.
        val initialDepth = parser.depth
        while(true){
            // Start tags other than the item and cmoo, and all end tags, fall through to the depth
            // check and nextTag.
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val nodeName = parser.name
                    if(nodeName == listElementName){
                        parseAttributes(transparencyItem, parser)
                    } else if (nodeName == "cmoo") {
                        // Reads the cmoo subtree with cmooi as the name of each integer element
                        // and stores the result as the opt-out list.
                        val optOuts = IntegerListParser("cmooi").parse(parser)
                        transparencyItem.confirmModeOptOuts = optOuts
                    }
                }
            }
            // Checked after handling the current event, so the item's own start tag at
            // initialDepth is processed before the loop can end.
            if(parser.eventType == XmlPullParser.END_TAG && parser.depth == initialDepth){
                break
            }
            // Per XmlPullParser, nextTag skips whitespace and moves to the next start or end tag.
            // It throws if it meets anything else, such as non-whitespace text.
            parser.nextTag()
        }

        return transparencyItem
    }

    protected fun parseAttributes(eventTransparencyItem: ThermostatEventTransparencyItem, parser: XmlPullParser?) {
        // With a null parser, every field keeps its prior value.
        if (parser != null) {
            getInteger(parser, "ett", ThermostatEventTransparencyTypeEnum.Unknown.value).run {
                eventTransparencyItem.eventTransparancyType = ThermostatEventTransparencyTypeEnum.fromInt(this)
            }
            // The device ID defaults to -1 when the attribute is absent.
            getInteger(parser, "did", -1).run {
                eventTransparencyItem.deviceId = this
            }
            // A missing icon maps to the NOT_SET image value before conversion.
            getInteger(parser, "icn", BackendImagesEnum.NOT_SET.value).run {
                eventTransparencyItem.icon = BackendImagesEnum.fromInt(this)
            }
            getString(parser, "sdecs", "").run {
                eventTransparencyItem.shortEventDescriptionText = this
            }
            getString(parser, "edesc", "").run {
                eventTransparencyItem.eventDescriptionText = this
            }
            getString(parser, "ooc", "").run {
                eventTransparencyItem.optOutConfirmationText = this
            }
            getBoolean(parser, "csua", false).run {
                eventTransparencyItem.confirmationSetpointUpAction = this
            }
            getBoolean(parser, "csda", false).run {
                eventTransparencyItem.confirmationSetpointDownAction = this
            }
        }
    }
}
