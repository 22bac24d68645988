/*
 * Sends a token request that sets a customer's third-party analytics authorization status as an
 * integer under NewAnalyticsAuthStatus. getAction supplies the action name, and doParseXml hands
 * the reply to a new SetThirdPartyAnalyticsAuthStatusParser.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.request

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser.SetThirdPartyAnalyticsAuthStatusParser
import com.lorvirio.alarmmobile.android.feature.analytics.webservice.response.SetThirdPartyAnalyticsAuthStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 *
 * Performs the SetThirdPartyAnalyticsAuthStatus Request
 */
class SetThirdPartyAnalyticsAuthStatusRequest(
    customerId: Int,
    analyticsAuthStatus: Int
) :
    BaseTokenRequest<SetThirdPartyAnalyticsAuthStatusResponse>(customerId) {

    override fun getAction(): String {
        return "SetThirdPartyAnalyticsAuthStatus"
    }

    init {
        // Runs once at construction, after the BaseTokenRequest constructor has taken customerId,
        // so the status is already in the post data when the request object exists.
        setIntPostData("NewAnalyticsAuthStatus", analyticsAuthStatus)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): SetThirdPartyAnalyticsAuthStatusResponse {
        val setThirdPartyAnalyticsAuthStatusParser = SetThirdPartyAnalyticsAuthStatusParser()
        return setThirdPartyAnalyticsAuthStatusParser.parse(parser)
    }
}
