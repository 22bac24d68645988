/*
 * Defines the token-authenticated request that asks the server for the switch list under the
 * action name "GetSwitchesList". Its constructor flags go unchanged to BaseTokenRequest, and
 * doParseXml turns the reply XML into a GetSwitchesListResponse through a new
 * GetSwitchesListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.GetSwitchesListResponseParser
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetSwitchesListRequest(networkResponseCode: Int, resendIfFailed: Boolean, isForeground: Boolean) : BaseTokenRequest<GetSwitchesListResponse>(networkResponseCode, resendIfFailed, isForeground) {

    override fun getAction(): String {
        return GET_SWITCHES_ACTION
    }

    override fun doParseXml(xpp: XmlPullParser): GetSwitchesListResponse {
        return GetSwitchesListResponseParser().parse(xpp)
    }

    companion object {
        private const val GET_SWITCHES_ACTION = "GetSwitchesList"
    }
}
