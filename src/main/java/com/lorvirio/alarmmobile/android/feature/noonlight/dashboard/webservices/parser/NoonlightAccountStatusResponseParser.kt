/*
 * Parses the "nasr" response into a list of account statuses plus a safety-button configuration,
 * handing each known child element to its own parser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonConfiguration
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class NoonlightAccountStatusResponseParser :
    BaseResponseParser<SafetyButtonAccountStatusListResponse>() {

    override fun doParse(parser: XmlPullParser): SafetyButtonAccountStatusListResponse {
        val response = SafetyButtonAccountStatusListResponse()
        parseResponse("nasr", response, parser)

        return response
    }

    /**
     * A child "nls" fills items through the list parser, and a child "sbc" fills the
     * configuration. Any other name goes to the base implementation, so children shared with other
     * responses are still handled.
     */
    override fun parseInnerNode(name: String, response: SafetyButtonAccountStatusListResponse, parser: XmlPullParser) {
        when(name) {
            "nls" -> {
                response.items = NoonlightAccountsStatusListParser().parse(parser)
            }

            "sbc" -> {
                response.safetyButtonConfiguration = SafetyButtonConfigurationParser().parse(parser) as SafetyButtonConfiguration
            }

            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
