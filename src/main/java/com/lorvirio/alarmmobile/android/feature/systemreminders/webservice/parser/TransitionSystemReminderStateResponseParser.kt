/*
 * Parses the transition-state response. doParse creates an empty response and passes it to
 * parseResponse with the wrapper element name "tsrsr". parseInnerNode then handles the reminder
 * list node and defers to the base class for every other node.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class TransitionSystemReminderStateResponseParser : BaseResponseParser<TransitionSystemReminderStateResponse>() {
    override fun doParse(parser: XmlPullParser): TransitionSystemReminderStateResponse {
        val response = TransitionSystemReminderStateResponse()
        parseResponse("tsrsr", response, parser)
        return response
    }

    override fun parseInnerNode(name: String, response: TransitionSystemReminderStateResponse, parser: XmlPullParser) {
        if (name == "sr") {
            // Uses the list parser's default "sri" element name for the items.
            val systemReminderResponse: ArrayList<SystemReminderItem> = SystemReminderItemListParser().parse(parser)
            // Each "sr" node replaces the list rather than appending to it, so if there are two
            // such nodes, only the last one's items remain for the request listener.
            response.systemReminderItems = systemReminderResponse
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
