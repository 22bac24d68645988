/*
 * Reads one text setting: the shared base attributes first, then "kte" as an integer keyboard type
 * value, which is 0 when the attribute is absent; a null setting is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import org.xmlpull.v1.XmlPullParser

class TextSettingParser : BaseSettingParser<TextSetting>() {

    override fun parseAttributes(setting: TextSetting?, parser: XmlPullParser?) {
        super.parseAttributes(setting, parser)

        setting?.keyboardTypeEnumInt = getInteger(parser, "kte", 0)
    }

    override fun createSettingItem(): TextSetting {
        return TextSetting()
    }

}
