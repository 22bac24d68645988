/*
 * Builds a SensorStatusItem from the attributes of one element. doParse reads the device and
 * customer ids first, because they are constructor arguments, then parseAttributes fills the
 * remaining status fields. Lists and roles arrive as strings and are converted with toIntList and
 * DeviceRoleEnum.parseDeviceRoles.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.sensor.DeviceRoleEnum
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.util.toIntList
import org.xmlpull.v1.XmlPullParser

/**
 * Parses a sensor status item element.
 *
 * @see BaseParser
 */
class SensorStatusItemParser : BaseParser<SensorStatusItem>() {
    override fun doParse(parser: XmlPullParser): SensorStatusItem {
        // The ids are read before the item exists. The !! assertions throw NullPointerException if
        // getInteger returns null, even though fallbacks of 0 for did and -1 for cid are supplied.
        val deviceId = getInteger(parser, "did", 0)
        val customerId = getInteger(parser, "cid", -1)
        val response = SensorStatusItem(deviceId!!, customerId!!)
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: SensorStatusItem, parser: XmlPullParser) {
        response.partitionDeviceId = getInteger(parser, "pid", 0)
        // pl is split on ";" into integers. A missing attribute hands an empty string to
        // toIntList.
        response.partitionList = getString(parser, "pl", "").toIntList(";")
        response.deviceType = getInteger(parser, "dt", 0)
        response.deviceStatus = getInteger(parser, "ds", 0)
        response.deviceName = getString(parser, "dn", "")
        response.primaryDeviceStatusText = getString(parser, "dst", "")
        response.secondaryDeviceStatusText = getString(parser, "sdsd", "")
        // Every flag below falls back to false when its attribute is absent.
        response.supportsBypass = getBoolean(parser, "sb", false)
        response.isSensorBypassed = getBoolean(parser, "isbp", false)
        response.isOpenClosedAndSAMEnabledSensor = getBoolean(parser, "iosames", false)
        response.sensorSupportsImmediateBypassing = getBoolean(parser, "ssib", false)
        response.isSecuritySensor = getBoolean(parser, "iss", false)
        response.isFlexSensor = getBoolean(parser, "ifs", false)
        // A missing dr passes an empty string to parseDeviceRoles.
        response.deviceRoles = DeviceRoleEnum.parseDeviceRoles(getString(parser, "dr", ""))
    }
}
