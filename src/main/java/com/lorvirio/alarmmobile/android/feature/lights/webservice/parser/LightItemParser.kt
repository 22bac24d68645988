/*
 * Builds one LightItem from the attributes of the current XML element. doParse creates an empty
 * item and calls parseAttributes. That method first lets BaseDeviceParser fill the shared device
 * fields, then reads the light-specific attributes, each with its own fallback value. The
 * overridable parseAttributes lets a subclass add fields by calling super in the same way.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.basedevice.BaseDeviceParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import org.xmlpull.v1.XmlPullParser

class LightItemParser : BaseDeviceParser<LightItem>() {

    override fun doParse(parser: XmlPullParser): LightItem {
        val response = LightItem()

        parseAttributes(response, parser)

        return response
    }

    override fun parseAttributes(response: LightItem, parser: XmlPullParser) {
        // The base fields are read before the light fields, so any field set by both ends up with
        // the value read below.
        super.parseAttributes(response, parser)
        // The light id falls back to -2, unlike the -1 used for sub type, last command and the
        // group parser's id.
        response.lightId = getInteger(parser, TAG_LIGHT_ID, -2).toInt()
        response.lightName = getString(parser, TAG_LIGHT_NAME, "")
        response.supportsDimming = getBoolean(parser, TAG_SUPPORTS_DIMMING, false)
        // The light level falls back to 0 and is stored as read. toLightLevel is not applied here,
        // so a reported 99 stays 99 on the item.
        response.lightLevel = getInteger(parser, TAG_LIGHT_LEVEL, 0).toInt()
        response.hasStatus = getBoolean(parser, TAG_HAS_STATUS, false)
        response.lightOnState = getBoolean(parser, TAG_LIGHT_ON_STATE, false)
        response.lightSubType = getInteger(parser, TAG_LIGHT_SUB_TYPE, -1).toInt()
        response.isPushButton = getBoolean(parser, TAG_PUSH_BUTTON, false)
        response.lastCommand = getInteger(parser, TAG_LAST_COMMAND, -1).toInt()
        response.supportsColorControl = getBoolean(parser, TAG_SUPPORTS_COLOR_CONTROL, false)
        response.supportsRGBColorControl = getBoolean(parser, TAG_SUPPORTS_RGB_COLOR_CONTROL, false)
        response.supportsWhiteLightColorControl = getBoolean(parser, TAG_SUPPORTS_WHITE_COLOR_CONTROL, false)
        // The hex colour code and the RGBW preset history stay raw strings, falling back to empty,
        // and are not decoded here. The kelvin percentage and colour format fall back to 0.
        response.hexStringColorCode = getString(parser, TAG_HEX_STRING_COLOR_CODE, "")
        response.kelvinPercentage = getInteger(parser, TAG_KELVIN_PERCENTAGE, 0).toInt()
        response.lightColorFormat = getInteger(parser, TAG_COLOR_FORMAT, 0).toInt()
        response.rawRgbwPresetsHistory = getString(parser, TAG_RAW_RGBW_PRESET_HISTORY, "")
        response.showDimmerIfSupported = getBoolean(parser, TAG_SHOW_DIMMER_IF_SUPPORTED, false)
        response.customerId = getInteger(parser, TAG_CUSTOMER_ID, 0).toInt()

        // Every freshly parsed item starts with isLightStateSet false, whatever attributes were
        // read.
        response.isLightStateSet = false
    }

    companion object {
        private const val TAG_LIGHT_ID = "lid"
        private const val TAG_LIGHT_NAME = "name"
        private const val TAG_SUPPORTS_DIMMING = "sd"
        private const val TAG_LIGHT_LEVEL = "ll"
        private const val TAG_HAS_STATUS = "hs"
        private const val TAG_LIGHT_ON_STATE = "los"
        private const val TAG_LIGHT_SUB_TYPE = "lst"
        private const val TAG_PUSH_BUTTON = "ipb"
        private const val TAG_LAST_COMMAND = "lc"
        private const val TAG_SUPPORTS_COLOR_CONTROL = "scc"
        private const val TAG_SUPPORTS_RGB_COLOR_CONTROL = "rgbcc"
        private const val TAG_SUPPORTS_WHITE_COLOR_CONTROL = "wcc"
        private const val TAG_HEX_STRING_COLOR_CODE = "hcc"
        private const val TAG_KELVIN_PERCENTAGE = "kp"
        private const val TAG_COLOR_FORMAT = "lcf"
        private const val TAG_RAW_RGBW_PRESET_HISTORY = "rgbp"
        private const val TAG_SHOW_DIMMER_IF_SUPPORTED = "sdis"
        private const val TAG_CUSTOMER_ID = "cid"
    }
}
