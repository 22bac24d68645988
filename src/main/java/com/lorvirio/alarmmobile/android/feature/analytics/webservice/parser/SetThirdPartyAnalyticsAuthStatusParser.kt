/*
 * Parses the reply to the SetThirdPartyAnalyticsAuthStatus request; doParse reads nothing from the
 * parser and returns a new, empty response on each call.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.response.SetThirdPartyAnalyticsAuthStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class SetThirdPartyAnalyticsAuthStatusParser : BaseResponseParser<SetThirdPartyAnalyticsAuthStatusResponse>() {

    override fun doParse(parser: XmlPullParser): SetThirdPartyAnalyticsAuthStatusResponse {
        return SetThirdPartyAnalyticsAuthStatusResponse()
    }
}
