/*
 * Parses the events-summary response whose root tag is "acres". doParse creates the response and
 * passes it to parseResponse from BaseResponseParser, and the overridden parseInnerNode sends an
 * "acr" element to AmbientCareReceiverItemParser while leaving every other node to the base
 * handling.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverItemParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetAmbientCareReceiverEventsSummaryResponseParser : BaseResponseParser<GetAmbientCareReceiverEventsSummaryResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetAmbientCareReceiverEventsSummaryResponse {
        val response = GetAmbientCareReceiverEventsSummaryResponse()

        parseResponse(
            "acres",
            response, parser
        )

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(
        text: String?,
        response: GetAmbientCareReceiverEventsSummaryResponse?,
        parser: XmlPullParser?
    ) {
        // The tag is taken from parser?.name rather than the text argument; with a null parser the
        // name is null, the check fails and the node falls through to super.
        if (parser?.name == "acr") {
            // Only one item is kept: if several "acr" elements arrive, each one replaces the item
            // stored before it.
            response?.ambientCareReceiverItem = AmbientCareReceiverItemParser().parse(parser)
        } else {
            super.parseInnerNode(text, response, parser)
        }
    }

    companion object
}
