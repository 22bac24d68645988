/*
 * Reads one ArmingOptionWithState from the attributes of the current XML element.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionWithState
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class ArmingOptionWithStateItemParser : BaseParser<ArmingOptionWithState>() {

    override fun doParse(parser: XmlPullParser): ArmingOptionWithState {
        return ArmingOptionWithState().apply {
            parseAttributes(this, parser)
        }
    }

    /**
     * doParse always passes a non-null object, so both assignments take effect there.
     */
    protected fun parseAttributes(parsedObject: ArmingOptionWithState?, parser: XmlPullParser) {
        // A missing "ao" falls back to BYPASS's value before the fromInt lookup, and a missing
        // "is" leaves isSelected false.
        parsedObject?.armingOptionEnum = ArmingOptionEnum.fromInt(getInteger(parser, "ao", ArmingOptionEnum.BYPASS.value).toInt())
        parsedObject?.isSelected = getBoolean(parser, "is", false)
    }

}
