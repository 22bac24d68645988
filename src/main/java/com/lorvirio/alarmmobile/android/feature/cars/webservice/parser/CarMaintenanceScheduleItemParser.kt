/*
 * Fills a CarMaintenanceScheduleItem only from the attributes of the current element. doParse
 * creates the item, and parseAttributes copies each attribute into it without moving the parser.
 * Numeric fields default to -1 and strings to empty when an attribute is absent. Each mileage has
 * a Converted twin computed from the raw value right after that value is read.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarMaintenanceScheduleItem
import com.lorvirio.alarmmobile.android.feature.maintenancealert.util.CarMileageAdapter
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class CarMaintenanceScheduleItemParser : BaseParser<CarMaintenanceScheduleItem>() {

    override fun doParse(parser: XmlPullParser): CarMaintenanceScheduleItem? {
        val response = CarMaintenanceScheduleItem()
        parseAttributes(response, parser)
        return response
    }

    fun parseAttributes(response: CarMaintenanceScheduleItem, parser: XmlPullParser) {
        response.rowId = getLong(parser, "ri", -1)
        response.unitId = getInteger(parser, "ui", -1).toInt()
        response.deviceId = getInteger(parser, "di", -1).toInt()
        response.year = getInteger(parser, "ye", -1).toInt()
        response.make = getString(parser, "mk", "")
        response.model = getString(parser, "mo", "")
        response.maintenanceDescription = getString(parser, "mdsc", "")
        response.isOem = getBoolean(parser, "ioem", false)
        response.isCycle = getBoolean(parser, "icy", false)
        // Each Converted field must be set after its raw field, or it would convert a stale value.
        // For example, with no cym attribute, cycleMileage is -1 and cycleMileageConverted is
        // convertBasedOnLocale(-1, 0).
        response.cycleMileage = getInteger(parser, "cym", -1).toInt()
        response.cycleMileageConverted = CarMileageAdapter.convertBasedOnLocale(response.cycleMileage, 0)
        // The date text is handed to AlarmDateUtils.parseIsoUtcDate, so the stored value is
        // whatever that utility returns for it.
        response.lastDateTimeUpdateUtc = AlarmDateUtils.parseIsoUtcDate(getString(parser, "ludutc", ""))
        response.notificationNeeded = getBoolean(parser, "nn", false)
        response.nextCycleMileageEnd = getInteger(parser, "ncme", -1).toInt()
        response.nextCycleMileageEndConverted = CarMileageAdapter.convertBasedOnLocale(response.nextCycleMileageEnd, 0)
        response.maintenanceScheduleRowId = getLong(parser, "msri", -1)
        response.previousCycleMileageEnd = getInteger(parser, "pcme", -1).toInt()
        response.previousCycleMileageEndConverted = CarMileageAdapter.convertBasedOnLocale(response.previousCycleMileageEnd, 0)
        response.postponedMileage = getInteger(parser, "pm", -1).toInt()
        response.postponedMileageConverted = CarMileageAdapter.convertBasedOnLocale(response.postponedMileage, 0)
    }
}
