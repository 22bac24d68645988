/*
 * Copies a care receiver's primary device, sharing and steps/GPS permission flags, and time zone
 * from the current tag's attributes into an AmbientCareReceiverPermissions. doParse builds the
 * model and fills it in one pass.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverPermissionsParser : BaseParser<AmbientCareReceiverPermissions>() {

    override fun doParse(parser: XmlPullParser): AmbientCareReceiverPermissions {
        val model = AmbientCareReceiverPermissions()
        parseAttributes(model, parser)
        return model
    }

    /**
     * Here both the response and the parser are non-null, unlike the nullable form in the event
     * parser. Any missing boolean attribute defaults to false.
     */
    protected fun parseAttributes(response: AmbientCareReceiverPermissions, parser: XmlPullParser) {
        response.ambientPrimaryDeviceKey = getString(parser, "apd", "")
        response.ambientPrimaryDeviceDescription = getString(parser, "add", "")
        response.dataShareAccept = getBoolean(parser, "dsa", false)
        response.gpsAccept = getBoolean(parser, "ga", false)
        response.stepsAccept = getBoolean(parser, "sa", false)
        response.gpsPermission = getBoolean(parser, "gp", false)
        response.stepsPermission = getBoolean(parser, "sp", false)
        response.timeZoneString = getString(parser, "zitz", "")
        // "off" is read as a Double, so a fractional value such as 5.5 survives. "zitz" is stored
        // beside it as a raw string.
        response.currentOffSet = getDouble(parser, "off", 0.0)
    }
}
