/*
 * Reads two boolean permissions, cvdns and cedns, from the attributes of the current tag into a
 * new SystemGroupBooleanToggles; doParse does not move the parser itself.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles
import org.xmlpull.v1.XmlPullParser

class SystemGroupBooleanTogglesParser : BaseParser<SystemGroupBooleanToggles>() {

    override fun doParse(parser: XmlPullParser): SystemGroupBooleanToggles {
        val response = SystemGroupBooleanToggles()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: SystemGroupBooleanToggles, parser: XmlPullParser) {
        // If either attribute is missing, its permission stays false, so denial is the default.
        response.canViewDeviceNotificationSettings = getBoolean(parser, "cvdns", false)
        response.canEditDeviceNotificationSettings = getBoolean(parser, "cedns", false)
    }
}
