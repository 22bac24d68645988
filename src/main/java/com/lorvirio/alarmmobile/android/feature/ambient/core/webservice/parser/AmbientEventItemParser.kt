/*
 * Builds an AmbientEventItem from the attributes of the current XML tag. doParse creates an empty
 * item and hands it to parseAttributes, which overwrites each field from a short attribute name,
 * with a fallback for any attribute that is absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservice.response.AmbientEventItem
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientEventItemParser : BaseParser<AmbientEventItem>() {

    override fun doParse(parser: XmlPullParser?): AmbientEventItem {
        val model = AmbientEventItem()
        parseAttributes(model, parser)
        return model
    }

    /**
     * A null response turns every assignment into a no-op. The non-date fallbacks match the
     * AmbientEventItem constructor defaults: -1, 0, 0.0 and 2.5.
     */
    protected fun parseAttributes(response: AmbientEventItem?, parser: XmlPullParser?) {
        response?.steps = getInteger(parser, "sp", -1)
        // stepsTs, batteryLevelTs and locationsTs are read with BaseDateUtils.parseGmtXmlDate, but
        // feelingTs uses AlarmDateUtils.parseIsoUtcDate, so changing a date attribute's format
        // means matching it to its own parser.
        response?.stepsTs = BaseDateUtils.parseGmtXmlDate(getString(parser, "sdt", "")).time
        response?.batteryLevel = getInteger(parser, "lvl", -1)
        response?.batteryLevelTs = BaseDateUtils.parseGmtXmlDate(getString(parser, "bdt", "")).time
        response?.batteryState = getInteger(parser, "bst", -1)
        response?.feelingValue = getInteger(parser, "fvl", 0)
        response?.feelingTs = AlarmDateUtils.parseIsoUtcDate(getString(parser, "fdt", "")).time
        response?.lat = getDouble(parser, "lat", 0.0)
        response?.long = getDouble(parser, "lon", 0.0)
        response?.locationsTs = BaseDateUtils.parseGmtXmlDate(getString(parser, "ldt", "")).time
        response?.locationAccuracy = getDouble(parser, "la", 2.5)
    }

    companion object
}
