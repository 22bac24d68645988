/*
 * Walks an XML pull stream from the element the parser stands on until that element's own end tag,
 * filling one AmbientCareReceiverData. The attributes of an "acr" start tag go through
 * parseAttributes, and an "acp" start tag is handed to AmbientCareReceiverPermissionsParser. Both
 * paths assign the permissions field, so whichever runs last decides its value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverPermissionsParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverDataParser : BaseParser<AmbientCareReceiverData>() {

    override fun doParse(xmlPullParser: XmlPullParser): AmbientCareReceiverData {
        val ambientCareReceiverData = AmbientCareReceiverData()
        // The depth at entry marks the starting element; the loop ends only at an END_TAG of that
        // same depth, so the closing tags of nested children do not stop it.
        val depth = xmlPullParser.depth

        while (!(xmlPullParser.eventType == XmlPullParser.END_TAG && xmlPullParser.depth == depth)) {
            when (xmlPullParser.eventType) {
                XmlPullParser.START_TAG -> when (xmlPullParser.name) {
                    "acr" -> parseAttributes(ambientCareReceiverData, xmlPullParser)
                    "acp" -> {
                        val permissions = AmbientCareReceiverPermissionsParser().parse(xmlPullParser)
                        ambientCareReceiverData.ambientCareReceiverPermissions = permissions
                    }
                }
            }
            // nextTag skips whitespace between tags and throws if it meets any other text.
            xmlPullParser.nextTag()
        }

        return ambientCareReceiverData
    }

    protected fun parseAttributes(
        response: AmbientCareReceiverData,
        xmlPullParser: XmlPullParser
    ) {
        response.deviceRegistrationStatus = getInteger(xmlPullParser, "acrr", 0)
        response.ambientCareReceiverId = getInteger(xmlPullParser, "rid", 0)
        val permissions = AmbientCareReceiverPermissionsParser().parse(xmlPullParser)
        response.ambientCareReceiverPermissions = permissions
    }

    companion object
}
