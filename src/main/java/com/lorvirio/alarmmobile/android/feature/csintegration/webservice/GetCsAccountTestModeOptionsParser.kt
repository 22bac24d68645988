/*
 * Builds a GetCsAccountTestModeOptionsResponse from the gcsatmo element. Its attributes say
 * whether the system is on test and until when, and a nested odha element is handed to
 * CsTestModeDurationsListParser to get the offered durations in hours.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.parser.BaseCentralStationResponseParser
import org.xmlpull.v1.XmlPullParser

class GetCsAccountTestModeOptionsParser : BaseCentralStationResponseParser<GetCsAccountTestModeOptionsResponse>() {

    override fun doParse(parser: XmlPullParser?): GetCsAccountTestModeOptionsResponse {
        val response = GetCsAccountTestModeOptionsResponse()
        parseResponse("gcsatmo", response, parser)
        return response
    }

    override fun parseAttributes(response: GetCsAccountTestModeOptionsResponse?, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)
        // A missing ot attribute reads as false, and a missing otu attribute reads as an empty
        // string.
        response?.onTest = getBoolean(parser, "ot", false)
        response?.onTestUntil = getString(parser, "otu", "")
    }

    override fun parseInnerNode(name: String?, response: GetCsAccountTestModeOptionsResponse?, parser: XmlPullParser?) {
        // Child names other than odha go to the base class handler.
        when (name) {
            "odha" -> response?.optionDurationsHours = CsTestModeDurationsListParser().parse(parser)
            else -> super.parseInnerNode(name, response, parser)
        }
    }

}
