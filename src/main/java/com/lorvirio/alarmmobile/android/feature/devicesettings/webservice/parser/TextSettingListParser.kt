package com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parser for lists of text settings whose list element name is given by the caller.
 */
class TextSettingListParser(private val elementName: String) :
    ArrayListParser<TextSetting>() {

    /**
     * One class serves several list kinds. The caller supplies the item element name, such as
     * "tibs" or "tbs".
     */
    override fun getListElementName() = elementName

    override fun doParseListElement(parser: XmlPullParser?): TextSetting {
        return TextSettingParser().parse(parser)
    }

}
