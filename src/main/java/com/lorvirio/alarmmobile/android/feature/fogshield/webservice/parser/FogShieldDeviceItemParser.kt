/*
 * Builds one FogShieldDevice from the attributes of the current element; unlike the group parser,
 * it has no loop over child tags.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.parser

import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDevice
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceStatusEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class FogShieldDeviceItemParser : BaseParser<FogShieldDevice>() {

    override fun doParse(parser: XmlPullParser): FogShieldDevice {
        val deviceId = getInteger(parser, "id", -1).toInt()
        val name = getString(parser, "name", "")
        // A missing s attribute falls back to UNKNOWN's value, which the resources collection
        // shows with the issue glyph and unknown text. Missing id and tct become -1.
        val stateCode = getInteger(
            parser,
            "s",
            FogShieldDeviceStatusEnum.UNKNOWN.value
        ).toInt()
        val trackingCount = getInteger(parser, "tct", -1).toInt()

        return FogShieldDevice(
            id = deviceId,
            name = name,
            deviceStatusEnumValue = stateCode,
            troubleConditionType = trackingCount
        )
    }
}
