/*
 * Parses the top-level response that wraps severe weather alert data. doParse gives the root node
 * name and an empty response to the inherited parseResponse, and parseInnerNode is the override
 * through which child nodes reach this class. The alert data child is passed to
 * SevereWeatherAlertDataParser and every other name goes to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.parser

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetSWADataResponseParser
/**
 * Constructor.
 */
    : BaseResponseParser<GetSevereWeatherAlertResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetSevereWeatherAlertResponse {
        val output = GetSevereWeatherAlertResponse()
        parseResponse(NODE_GET_SWAD, output, parser)
        return output
    }

    /**
     * {@inheritDoc}
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetSevereWeatherAlertResponse, parser: XmlPullParser) {
        // Only the alert data node is handled here. Each such node gets a new
        // SevereWeatherAlertDataParser, and its result replaces any earlier value, so with
        // duplicate nodes the last one wins.
        if (name == NODE_SWAD) {
            val severeWeatherAlertData = SevereWeatherAlertDataParser().parse(parser)
            response.severeWeatherAlertData = severeWeatherAlertData
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }

    companion object {
        private const val NODE_GET_SWAD = "gswar"
        private const val NODE_SWAD = "swad"
    }
}
