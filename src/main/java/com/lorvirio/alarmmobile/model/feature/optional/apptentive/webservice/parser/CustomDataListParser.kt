/*
 * Supplies "cd", the tag from CustomDataParser, as the list element name and builds each list
 * element with a new CustomDataParser, producing CustomData items.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import org.xmlpull.v1.XmlPullParser

class CustomDataListParser : ArrayListParser<CustomData>() {
    override fun getListElementName(): String {
        return CustomDataParser.kTag
    }

    override fun doParseListElement(parser: XmlPullParser): CustomData {
        return CustomDataParser().parse(parser)
    }
}
