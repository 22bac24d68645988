/*
 * Parses the XML reply to a pause request into a PauseNotificationResponse, reading the base
 * attributes and then the id of the paused notification.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class PauseNotificationResponseParser : BaseResponseParser<PauseNotificationResponse>() {
    override fun doParse(parser: XmlPullParser?): PauseNotificationResponse =
        PauseNotificationResponse().apply { parseResponse("pnr", this, parser) }

    override fun parseAttributes(response: PauseNotificationResponse, parser: XmlPullParser?) {
        // The base attributes are read first, and the pn value is then added on the same response
        // object.
        super.parseAttributes(response, parser)

        // -1L is passed as the default for the pn attribute.
        response.pausedNotificationId = getLong(parser, "pn", -1L)
    }

}
