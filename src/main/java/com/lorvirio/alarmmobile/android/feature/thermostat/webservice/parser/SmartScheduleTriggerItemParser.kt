/*
 * Builds one smart schedule trigger from the attributes of the current XML element. Each field
 * gets a default when its attribute is absent, and nothing nested under the element is read.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SchedulePresetModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartScheduleTrigger
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class SmartScheduleTriggerItemParser(private val listElementName: String) : BaseParser<SmartScheduleTrigger>() {
    override fun doParse(parser: XmlPullParser): SmartScheduleTrigger {
        return SmartScheduleTrigger().also {
            parseAttributes(it, parser)
        }
    }

    protected fun parseAttributes(smartScheduleTrigger: SmartScheduleTrigger, xmlPullParser: XmlPullParser) {
        // Missing attributes fall back to 0 for the trigger type, empty strings for the texts and
        // false for the redirect flag.
        val triggerType = getInteger(xmlPullParser, "tt", 0)
        smartScheduleTrigger.triggerType = triggerType
        val description = getString(xmlPullParser, "d", "")
        smartScheduleTrigger.description = description
        val extraDescriptionData = getString(xmlPullParser, "edd", "")
        smartScheduleTrigger.extraDescriptionData = extraDescriptionData
        val shouldRedirect = getBoolean(xmlPullParser, "sr", false)
        smartScheduleTrigger.shouldRedirect = shouldRedirect
        // A missing pt attribute falls back to the Away enum's integer, which fromInt then
        // converts back to an enum.
        val presetModeEnum = getInteger(xmlPullParser, "pt", SchedulePresetModeEnum.Away.value)
        smartScheduleTrigger.presetType = SchedulePresetModeEnum.fromInt(presetModeEnum)

    }
}
