/*
 * Parses a list of car maintenance schedule entries. It names "ms" as the element for
 * ArrayListParser and turns each element handed to doParseListElement into a
 * CarMaintenanceScheduleItem via a new CarMaintenanceScheduleItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class CarMaintenanceScheduleItemListParser : ArrayListParser<CarMaintenanceScheduleItem>() {
    override fun getListElementName(): String = "ms"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): CarMaintenanceScheduleItem {
        return CarMaintenanceScheduleItemParser().parse(parser)
    }
}
