/*
 * Reads one water meter or valve element into a WaterMeterValveItem built in a single constructor
 * call. Scalar fields come from named values, each with its own default, and waterIssues comes
 * from a nested list parse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageSeverityEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class WaterMeterValveItemParser : BaseParser<WaterMeterValveItem>() {
    /**
     * The volume unit defaults to GALLON's code, and the !! throws if fromInt returns null for the
     * code received. Severity defaults to INSUFFICIENT_DATA's severity.
     */
    override fun doParse(parser: XmlPullParser): WaterMeterValveItem {
        // Arguments are evaluated in written order, so every value is read before
        // WaterIssueItemListParser takes the parser. XmlPullParser exposes attributes only while
        // positioned on the start tag, so waterIssues has to stay last.
        return WaterMeterValveItem(
                id = getInteger(parser, "wid", 0),
                customerId = getInteger(parser, "cid", 0),
                name = getString(parser, "wn", ""),
                waterStatus = getInteger(parser, "ws", 0),
                isInMalfunction = getBoolean(parser, "malf", false),
                isValve = getBoolean(parser, "isv", false),
                isMeter = getBoolean(parser, "ism", false),
                waterUsageToday = getDouble(parser, "wut", 0.0),
                averageDailyWaterUsage = getDouble(parser, "adwu", 0.0),
                waterUsageSeverity = getInteger(parser, "wus", WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity),
                waterUsageSeverityDescription = getString(parser, "wusd", ""),
                volumeUnit = VolumeUnitsEnum.fromInt(getInteger(parser, "vu", VolumeUnitsEnum.GALLON.value))!!,
                dailyUsageDisplayMinimum = getDouble(parser, "dumin", 0.0),
                dailyUsageDisplayMaximum = getDouble(parser, "dumax", 0.0),
                updateCommandWasSent = getBoolean(parser, "ucws", false),
                requiresCalibrationSetup = getBoolean(parser, "rcs", false),
                waterIssues = WaterIssueItemListParser().parse(parser)
        )
    }
}
