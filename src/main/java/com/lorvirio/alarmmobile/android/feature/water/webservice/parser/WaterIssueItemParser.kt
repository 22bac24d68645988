/*
 * Builds a WaterIssueItem from the current XML element: doParse creates an empty item and
 * parseAttributes fills its fields in place from named values, with no nested parse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import org.xmlpull.v1.XmlPullParser

class WaterIssueItemParser : BaseParser<WaterIssueItem>() {
    override fun doParse(parser: XmlPullParser): WaterIssueItem {
        val item = WaterIssueItem()
        parseAttributes(item, parser)
        return item
    }

    protected fun parseAttributes(response: WaterIssueItem, parser: XmlPullParser) {
        response.apply {
            issueDescription = getString(parser, "ides", "")
            detectedStart = getString(parser, "ds", "")
            detectedEnd = getString(parser, "de", "")
            // The icon code defaults to NOT_SET's own value, so a missing entry still goes through
            // fromInt and yields that constant.
            icon = BackendImagesEnum.fromInt(getInteger(parser, "icn", BackendImagesEnum.NOT_SET.value))
            troubleConditionType = getInteger(parser, "tct", -1)
        }
    }
}
