/*
 * Parses a list of BottomButtonSetting items from elements named "bbs" and hands the content of
 * each element to BottomButtonSettingParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class BottomButtonSettingListParser : ArrayListParser<BottomButtonSetting>() {
    override fun getListElementName(): String = "bbs"

    @Throws(IOException::class, XmlPullParserException::class)
    protected override fun doParseListElement(parser: XmlPullParser?): BottomButtonSetting? {
        // A new BottomButtonSettingParser for each element keeps parser state from carrying
        // between items, and its nullable result goes back to the base list parser as it is.
        return BottomButtonSettingParser().parse(parser)
    }
}
