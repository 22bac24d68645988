/*
 * Sends the cancel call for a timed-out command. The customer id goes to the token-request base
 * and the event id is posted as EventID in decimal text. getAction names the call, and replies are
 * parsed by CancelCommandResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.request

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.parser.CancelCommandResponseParser
import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class CancelCommandRequest(customerId: Int, eventId: Long) :
    BaseTokenRequest<GetCancelCommandResponse>(customerId) {

    companion object {
        private const val CANCEL_COMMAND_ACTION = "CancelCommandTimedOut"
    }

    init {
        setBaseTokenRequestPostData("EventID", eventId.toString())
    }

    override fun doParseXml(parser: XmlPullParser): GetCancelCommandResponse {
        // A new parser is made for each reply, so no parser state carries over between responses.
        return CancelCommandResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return CANCEL_COMMAND_ACTION
    }

}
