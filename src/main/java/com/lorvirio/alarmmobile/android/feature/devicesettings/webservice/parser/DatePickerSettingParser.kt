/*
 * Reads one date picker setting: the shared base attributes first, then the "ie" attribute as the
 * expired flag, which defaults to false when absent; a null setting is left untouched.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import org.xmlpull.v1.XmlPullParser

class DatePickerSettingParser : BaseSettingParser<DatePickerSetting>() {

    override fun parseAttributes(setting: DatePickerSetting?, parser: XmlPullParser?) {
        super.parseAttributes(setting, parser)

        setting?.isExpired = getBoolean(parser, "ie", false)
    }

    override fun createSettingItem(): DatePickerSetting {
        return DatePickerSetting()
    }

}
