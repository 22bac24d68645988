/*
 * Turns the scenes items XML response into a GetScenesItemsResponse, with one list of device items
 * per child element. doParse creates an empty response and passes it, with root tag "gsir", to
 * parseResponse from BaseResponseParser. That base class uses the two overrides below as hooks:
 * parseAttributes for the root's attributes and parseInnerNode for each child element. Each device
 * list is read by its own item list parser from the same XmlPullParser, so the response is filled
 * in place and returned once parsing ends.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.webservice

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightGroupItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser
import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.ShadesListParser
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.parser.RemoteTemperatureSensorItemListParser
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.ThermostatItemListParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterMeterValveItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser
import com.lorvirio.alarmmobile.model.audio.webservice.parser.AudioControllerItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetScenesItemsResponseParser : BaseResponseParser<GetScenesItemsResponse>() {
    /**
     * Returns the same instance that parseResponse fills; nothing is copied or merged afterwards.
     */
    override fun doParse(parser: XmlPullParser): GetScenesItemsResponse {
        val retVal = GetScenesItemsResponse()
        parseResponse(TAG, retVal, parser)
        return retVal
    }

    /**
     * Matches the child tag against the short names in the companion object and stores the list
     * read by a new parser instance. A repeated tag therefore replaces the earlier list rather
     * than adding to it. Any tag not listed here, including null, falls through to the base class
     * handling.
     */
    override fun parseInnerNode(tag: String?, response: GetScenesItemsResponse, parser: XmlPullParser) {
        when (tag) {
            TAG_AUDIO_CONTROLLER_ITEM_LIST -> response.audioControllersList = AudioControllerItemListParser().parse(parser)
            TAG_ARMING_STATE_ITEM_LIST -> response.armingStateList = ArmingStateItemListParser().parse(parser)
            TAG_GATE_ITEM_LIST -> response.gatesList = GateItemListParser().parse(parser)
            TAG_GARAGE_DOOR_ITEM_LIST -> response.garageDoorsList = GarageDoorItemListParser().parse(parser)
            TAG_LIGHT_ITEM_LIST -> response.lightsList = LightItemListParser().parse(parser)
            // A few list parsers are built with a string argument, such as "loi" here, while the
            // others take none; every instance reads from the shared parser.
            TAG_LOCK_ITEM_LIST -> response.locksList = LockItemListParser("loi").parse(parser)
            TAG_READER_ITEM_LIST -> response.readersList = ReaderItemListParser().parse(parser)
            TAG_SHADE_LIST -> response.shadesList = ShadesListParser("sl").parse(parser)
            TAG_REMOTE_TEMP_SENSOR_ITEM_LIST -> response.remoteTemperatureSensorItems = RemoteTemperatureSensorItemListParser().parse(parser)
            TAG_THERMOSTAT_LIST -> response.thermostatsList = ThermostatItemListParser().parse(parser)
            TAG_SENSOR_STATUS_ITEM_LIST -> response.sensorStatusItems = SensorStatusItemListParser("ssi").parse(parser)
            TAG_LIGHT_GROUP_ITEM_LIST -> response.lightGroupList = LightGroupItemListParser("lgi").parse(parser)
            TAG_WATER_METER_VALVE_ITEM_LIST -> response.waterMeterValvesList = WaterMeterValveItemListParser("wmvi").parse(parser)
            else -> super.parseInnerNode(tag, response, parser)
        }
    }

    override fun parseAttributes(response: GetScenesItemsResponse, parser: XmlPullParser) {
        // Base attributes are read first, then panel type from "pt", with 0 passed as the fallback
        // value and the result converted with toInt.
        super.parseAttributes(response, parser)
        response.panelType = getInteger(parser, ATTRIB_PANEL_TYPE, 0).toInt()
    }

    companion object {
        /**
         * Element and attribute names exactly as they appear in the XML; changing one stops that
         * list or attribute from being matched.
         */
        private const val TAG = "gsir"
        private const val TAG_AUDIO_CONTROLLER_ITEM_LIST = "acil"
        private const val TAG_ARMING_STATE_ITEM_LIST = "asil"
        private const val TAG_GATE_ITEM_LIST = "gail"
        private const val TAG_GARAGE_DOOR_ITEM_LIST = "gdil"
        private const val TAG_LIGHT_ITEM_LIST = "lil"
        private const val TAG_LOCK_ITEM_LIST = "loil"
        private const val TAG_READER_ITEM_LIST = "ril"
        private const val TAG_SHADE_LIST = "sll"
        private const val TAG_REMOTE_TEMP_SENSOR_ITEM_LIST = "rtsl"
        private const val TAG_THERMOSTAT_LIST = "til"
        private const val TAG_SENSOR_STATUS_ITEM_LIST = "ssil"
        private const val TAG_LIGHT_GROUP_ITEM_LIST = "lgil"
        private const val TAG_WATER_METER_VALVE_ITEM_LIST = "wmvil"
        private const val ATTRIB_PANEL_TYPE = "pt"
    }
}
