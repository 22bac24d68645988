/*
 * Builds a list of DatePickerSetting objects from XML by telling the ArrayListParser base which
 * element name marks each entry and passing each such entry to a new DatePickerSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for lists of date picker settings.
 */
class DatePickerSettingListParser :
    ArrayListParser<DatePickerSetting>() {

    override fun getListElementName() = "dps"

    override fun doParseListElement(parser: XmlPullParser?): DatePickerSetting {
        return DatePickerSettingParser().parse(parser)
    }

}
