/*
 * Builds one MaintenanceDueItem. Its id, name and several group ids are read as strings from the
 * current element's attributes, each defaulting to empty. Its nested maintenance schedules are
 * then parsed by CarMaintenanceScheduleItemListParser, starting from the same parser position.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.MaintenanceDueItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class MaintenanceDueItemParser : BaseParser<MaintenanceDueItem>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): MaintenanceDueItem? {
        val response = MaintenanceDueItem()
        parseAttributes(response, parser)
        return response
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun parseAttributes(response: MaintenanceDueItem, parser: XmlPullParser) {
        response.id = getString(parser, "id", "")
        response.name = getString(parser, "na", "")
        response.carSettingGroupId = getString(parser, "csgi", "")
        response.logMaintenanceGroupId = getString(parser, "lmgi", "")
        response.updateMaintenanceScheduleGroupId = getString(parser, "umsgi", "")
        response.remindMeAgainGroupId = getString(parser, "rmagi", "")

        // Runs after all attribute reads, because attributes belong to whichever tag the parser is
        // on. Once the list parser moves past this element, the attribute reads above would see a
        // different tag.
        response.maintenanceSchedules = CarMaintenanceScheduleItemListParser().parse(parser)
    }
}
