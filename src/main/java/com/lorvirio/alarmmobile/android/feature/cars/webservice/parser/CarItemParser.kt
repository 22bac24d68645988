/*
 * Builds one CarItem from an XML subtree. The element named by listItemName supplies the identity
 * and status attributes. Known child elements go to dedicated list and item parsers, and their
 * results are stored on the same CarItem. doParse walks tags until the matching end tag, creating
 * the item first and then filling it through parseAttributes and parseLists. The item's own start
 * tag must therefore come before any child list.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GeoFenceItemListParser
import com.lorvirio.alarmmobile.android.feature.maintenancealert.util.CarMileageAdapter
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Parser for <c>CarItem</c> nodes. Requires a string identifying the list item element name.
 */

class CarItemParser(private val listItemName: String) : BaseParser<CarItem>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): CarItem {
        // The depth at entry marks the element being parsed. The loop stops only on the END_TAG at
        // this same depth, so end tags of nested child elements do not end it.
        val startDepth = parser.depth
        // Assigned only when the listItemName tag is seen. If a child tag or the closing tag comes
        // first, reading response throws UninitializedPropertyAccessException.
        lateinit var response: CarItem

        while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == startDepth)) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    val name = parser.name
                    if (name == listItemName) {
                        // Missing did, cid or n attributes fall back to 0, 0 and an empty name.
                        val deviceId = getInteger(parser, "did", 0)!!
                        val unitId = getInteger(parser, "cid", 0)!!
                        val deviceName = getString(parser, "n", "")!!
                        response = CarItem(deviceId, unitId, deviceName)
                        parseAttributes(response, parser)
                    } else {
                        parseLists(response, parser, name!!)
                    }
                }
            }
            // nextTag skips whitespace text and moves to the next start or end tag. Any other
            // content raises XmlPullParserException.
            parser.nextTag()
        }
        return response
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun parseAttributes(response: CarItem, parser: XmlPullParser) {
        response.isEngineOn = getBoolean(parser, "eo", false)
        response.setEngineStatusDate(getString(parser, "esd", ""))
        response.supportsFuelLevel = getBoolean(parser, "sfl", false)
        response.needsStatusUpdate = getBoolean(parser, "nsu", false)
        response.fuelLevel = getInteger(parser, "fl", 0).toInt()
        response.setBatteryVoltage(getDouble(parser, "bv", 0.0).toDouble())
        response.odometerReading = getInteger(parser, "odr", 0).toInt()
        // Must follow the odometerReading assignment, because the converted value is computed from
        // it.
        response.odometerReadingConverted = CarMileageAdapter.convertBasedOnLocale(response.odometerReading, 1)
        response.hasLowBattery = getBoolean(parser, "lb", false)
        response.armingState = CarArmingStateEnum.fromInt(getInteger(parser, "as", 1).toInt())
        response.supportsArmingState = getBoolean(parser, "sas", false)
        response.setLastArmingStateChangeUtc(getString(parser, "lascu", ""))
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun parseLists(response: CarItem, parser: XmlPullParser, listName: String) {
        // Child names not matched here are ignored. Any start tags nested inside them still reach
        // this method as the loop continues.
        when (listName) {
            "lkl" -> response.lastKnownLocation = CarLocationItemParser().parse(parser)

            "il" -> response.issuesList = CarIssueItemListParser("cii").parse(parser)

            "gfflkl" -> response.geoFencesForLastKnownLocation = GeoFenceItemListParser().parse(parser)

            "dil" -> response.documentIssueItems = DocumentIssueItemListParser().parse(parser)

            "mdil" -> response.maintenanceDueItems = MaintenanceDueItemsListParser().parse(parser)
        }
    }
}
