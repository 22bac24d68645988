/*
 * Routes one XML child element of a device settings response to the list parser that matches its
 * tag name, and stores the parsed list on the response through the matching setter. The return
 * value tells the caller whether the name was recognised. When it is false, no parser runs and the
 * XmlPullParser is not touched here.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.BottomButtonGroupListParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.BottomButtonSettingListParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser.TemplateSettingGroupListParser
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.DeviceSettingResponse
import org.xmlpull.v1.XmlPullParser

object DeviceSettingResponseParserHelper {

    @JvmStatic
    fun attemptToParseNode(
        name: String,
        response: DeviceSettingResponse,
        parser: XmlPullParser
    ): Boolean {
        // Two tag pairs share a setter: "tibsl" and "tbsl" both call setTextSettings, and "msgl"
        // and "tsgl" both call setSettingGroups. If both tags of a pair occur, the list parsed
        // later is the last one passed.
        return when (name) {
            "dsl" -> {
                response.setDropdownSettings(DropdownSettingListParser().parse(parser))
                true
            }
            "isl" -> {
                // Informative text, photo, toggle and web view settings have no dedicated parser
                // here; a generic BaseSettingListParser is built with a tag string instead, the
                // way TextSettingListParser is built with its entry element name.
                response.setInformativeTextSettings(BaseSettingListParser("is").parse(parser))
                true
            }
            "ssl" -> {
                response.setSliderSettings(SliderSettingListParser().parse(parser))
                true
            }
            "tibsl" -> {
                response.setTextSettings(TextSettingListParser("tibs").parse(parser))
                true
            }
            "bbsl" -> {
                response.setBottomButtonSettings(BottomButtonSettingListParser().parse(parser))
                true
            }
            "bsgl" -> {
                response.setBottomButtonGroups(BottomButtonGroupListParser().parse(parser))
                true
            }
            "dpsl" -> {
                response.setDatePickerSettings(DatePickerSettingListParser().parse(parser))
                true
            }
            "msgl" -> {
                response.setSettingGroups(SettingGroupsListParser().parse(parser))
                true
            }
            "pusl" -> {
                response.setPhotoSettings(BaseSettingListParser("pus").parse(parser))
                true
            }
            "tbsl" -> {
                response.setTextSettings(TextSettingListParser("tbs").parse(parser))
                true
            }
            "tgsl" -> {
                response.setToggleSettings(BaseSettingListParser("tgs").parse(parser))
                true
            }
            "tsgl" -> {
                val list = TemplateSettingGroupListParser().parse(parser)
                response.setSettingGroups(list)
                true
            }
            "wvsl" -> {
                response.setWebViewSettings(BaseSettingListParser("wvs").parse(parser))
                true
            }
            else -> false
        }
    }

}
