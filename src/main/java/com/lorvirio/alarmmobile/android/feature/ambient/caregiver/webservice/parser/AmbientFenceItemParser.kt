/*
 * Builds one AmbientFenceInfo from the attributes of the current XML element: doParse creates an
 * empty object and hands it to parseAttributes, which fills each field from a short attribute
 * name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientFenceItemParser : BaseParser<AmbientFenceInfo>() {
    override fun doParse(parser: XmlPullParser?): AmbientFenceInfo {
        val newFence = AmbientFenceInfo()
        parseAttributes(newFence, parser)
        return newFence
    }

    protected fun parseAttributes(fence: AmbientFenceInfo?, parser: XmlPullParser?) {
        // Each read passes a fallback as its third argument, -1 for id and status and empty text
        // for name and time; the null-safe calls skip every write when fence is null.
        fence?.fenceId = getLong(parser, "fi", -1L)

        fence?.fenceName = getString(parser, "fn", "")

        fence?.fenceStatus = getInteger(parser, "fs", -1)

        fence?.fencePriorityType = getInteger(parser, "fpt", 0)

        fence?.fenceCrossingDateTime = getString(parser, "fdt", "")

        fence?.isPrimaryFence = getBoolean(parser, "ipf", false)
    }

    companion object
}
