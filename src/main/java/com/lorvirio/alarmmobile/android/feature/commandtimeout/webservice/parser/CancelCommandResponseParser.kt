/*
 * Parses the XML reply to a cancel-command call into a GetCancelCommandResponse. doParse hands the
 * "ctoc" element to the base parseResponse, and the parseAttributes override reads the event id
 * after the base attributes.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.parser

import com.lorvirio.alarmmobile.android.feature.commandtimeout.webservice.response.GetCancelCommandResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class CancelCommandResponseParser : BaseResponseParser<GetCancelCommandResponse>() {

    override fun doParse(parser: XmlPullParser): GetCancelCommandResponse {
        val response = GetCancelCommandResponse()

        parseResponse(
            "ctoc",
            response,
            parser
        )

        return response
    }

    override fun parseAttributes(response: GetCancelCommandResponse?, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        response?.apply {
            // An absent ei attribute sets eventId to -1; a null response skips the read entirely.
            eventId = getLong(
                parser,
                "ei", -1L
            )
        }
    }
}
