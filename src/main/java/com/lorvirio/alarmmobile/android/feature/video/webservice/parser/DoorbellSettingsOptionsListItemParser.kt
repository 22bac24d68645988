/*
 * Builds a DoorbellSettingsOptionsListItem by creating an empty item and filling its display text
 * and integer value from the current element.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/*
* Parses the DoorbellSettingsOptionsListItem object.
*
*/
class DoorbellSettingsOptionsListItemParser : BaseParser<DoorbellSettingsOptionsListItem>() {

    override fun doParse(parser: XmlPullParser?): DoorbellSettingsOptionsListItem {
        var response = DoorbellSettingsOptionsListItem()

        parseAttributes(response, parser)

        return response
    }

    /**
     * Missing values fall back to an empty display text and a value of 0.
     */
    protected fun parseAttributes(response: DoorbellSettingsOptionsListItem, parser: XmlPullParser? ) {
        response.displayText = getString(parser, "displaytext", "")

        // getInteger's result is narrowed to Int before being stored.
        response.value = getInteger(parser, "value", 0).toInt()

    }
}
