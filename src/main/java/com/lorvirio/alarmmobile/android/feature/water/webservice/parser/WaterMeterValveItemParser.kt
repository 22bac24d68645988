package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageSeverityEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class WaterMeterValveItemParser : BaseParser<WaterMeterValveItem>() {
    override fun doParse(parser: XmlPullParser): WaterMeterValveItem {
        // Kotlin evaluates named arguments in the order written. All attributes are read while the
        // parser sits on the start tag, and the nested issue list is parsed last. Moving it
        // earlier could read attributes from the wrong element.
        return WaterMeterValveItem(
                valveID = getInteger(parser, "wid", 0),
                controllerId = getInteger(parser, "cid", 0),
                valveName = getString(parser, "wn", ""),
                valveOperationStatus = getInteger(parser, "ws", 0),
                isMalfunction = getBoolean(parser, "malf", false),
                isValid = getBoolean(parser, "isv", false),
                isMeter = getBoolean(parser, "ism", false),
                waterUsageTotal = getDouble(parser, "wut", 0.0),
                avgDailyWaterUsage = getDouble(parser, "adwu", 0.0),
                waterUsageSeverity = getInteger(parser, "wus", WaterUsageSeverityEnum.INSUFFICIENT_DATA.getSeverity()),
                waterUsageSeverityDescription = getString(parser, "wusd", ""),
                volumeUnit = VolumeUnitsEnum.fromInt(getInteger(parser, "vu", VolumeUnitsEnum.GALLON.value))!!,
                avgDailyWaterUsageWithoutSeriousIssues = getDouble(parser, "dumin", 0.0),
                avgDailyWaterUsageWithoutAllIssues = getDouble(parser, "dumax", 0.0),
                avgDailyWaterHouseTotalSpeed = getBoolean(parser, "ucws", false),
                guidedSetupComplete = getBoolean(parser, "rcs", false),
                listWaterIssues = WaterIssueItemListParser().parse(parser)
        )
    }
}
