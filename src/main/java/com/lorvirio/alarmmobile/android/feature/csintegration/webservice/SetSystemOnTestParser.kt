/*
 * Parses the scsatm reply to a set-test-mode call into a SetSystemOnTestResponse, reading the otu
 * attribute on top of the base parser's attributes.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser
import org.xmlpull.v1.XmlPullParser

class SetSystemOnTestParser : BaseCentralStationResponseParser<SetSystemOnTestResponse>() {

    override fun doParse(parser: XmlPullParser?): SetSystemOnTestResponse {
        val response = SetSystemOnTestResponse()
        parseResponse("scsatm", response, parser)
        return response
    }

    override fun parseAttributes(response: SetSystemOnTestResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)
        // A missing otu yields an empty string, which the listener reads as test mode being off.
        response?.onTestUntil = getString(parser, "otu", "")
    }

}
