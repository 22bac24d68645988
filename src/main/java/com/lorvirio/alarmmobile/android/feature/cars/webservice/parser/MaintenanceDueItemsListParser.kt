/*
 * Parses the list of maintenance items due on a car. It names "mdi" as the element for
 * ArrayListParser and builds each MaintenanceDueItem handed to doParseListElement with a new
 * MaintenanceDueItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class MaintenanceDueItemsListParser : ArrayListParser<MaintenanceDueItem>() {
    override fun getListElementName(): String = "mdi"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): MaintenanceDueItem {
        return MaintenanceDueItemParser().parse(parser)
    }
}
