/*
 * Builds one ArmingStateBypass from the attributes of the current XML element.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.parser

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateBypass
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

import org.xmlpull.v1.XmlPullParser

class ArmingStateBypassParser : BaseParser<ArmingStateBypass>() {

    override fun doParse(parser: XmlPullParser): ArmingStateBypass {
        // A missing "as" becomes 0 before the ArmingStateEnum.fromInt lookup, and a missing "isb"
        // gives isSystemBypassible false.
        return ArmingStateBypass(
            armingState = ArmingStateEnum.fromInt(getInteger(parser, "as", 0).toInt()),
            isSystemBypassible = getBoolean(parser, "isb", false)
        )
    }
}
