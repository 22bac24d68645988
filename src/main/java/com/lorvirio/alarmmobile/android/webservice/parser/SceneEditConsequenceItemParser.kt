/*
 * Builds a SceneEditConsequenceItem from one element's attributes: a numeric display type
 * converted to ConsequenceDisplayTypeEnum, and a confirmation body text.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.businessobject.ConsequenceDisplayTypeEnum
import com.lorvirio.alarmmobile.android.webservice.response.SceneEditConsequenceItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SceneEditConsequenceItemParser : BaseParser<SceneEditConsequenceItem>() {
    override fun doParse(responseParser: XmlPullParser): SceneEditConsequenceItem {
        val consequence = SceneEditConsequenceItem()
        parseAttributes(consequence, responseParser)
        return consequence
    }

    protected fun parseAttributes(responseItem: SceneEditConsequenceItem, responseParser: XmlPullParser) {
        // The dt fallback is UNKNOWN's own int value, so a missing attribute passes that value to
        // fromInt. A missing cb gives an empty confirmation body.
        val displayTypeValue = getInteger(responseParser, "dt", ConsequenceDisplayTypeEnum.UNKNOWN.value)
        responseItem.displayType = ConsequenceDisplayTypeEnum.fromInt(displayTypeValue)
        responseItem.confirmationBody = getString(responseParser, "cb", "")
    }
}
