/*
 * Parses the reply to a switch on/off command under the "oosr" root tag, and adds to the base
 * attribute parsing the list of switch ids that the server marked as validated.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class OnOffSwitchesParser : BaseResponseParser<OnOffSwitchesResponse>() {

    override fun doParse(parser: XmlPullParser?): OnOffSwitchesResponse {
        val response = OnOffSwitchesResponse()
        parseResponse(RESPONSE_TAG, response, parser)
        return response
    }

    override fun parseAttributes(response: OnOffSwitchesResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        // Validated switch ids come as a semicolon-separated list
        parser.getAttributeValue(null, VALIDATED_SWITCH_IDS)?.let {
            // An absent or empty attribute leaves validatedSwitchIds at the response's default
            // value.
            if (it.isNotEmpty()) {
                response.validatedSwitchIds = it.split(";").map {
                    // Each piece must be an integer after trimming, or toInt throws; for example,
                    // "4; 9" becomes [4, 9].
                    it.trim().toInt()
                }
            }
        }
    }

    companion object {
        private const val RESPONSE_TAG = "oosr"
        private const val VALIDATED_SWITCH_IDS = "vsid"
    }

}
