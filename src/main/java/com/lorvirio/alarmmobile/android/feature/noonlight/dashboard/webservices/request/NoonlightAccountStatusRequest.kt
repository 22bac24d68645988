/*
 * Defines a web request that asks for the Noonlight account status and turns the XML reply into a
 * SafetyButtonAccountStatusListResponse. The parsing is handed to
 * NoonlightAccountStatusResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.parser.NoonlightAccountStatusResponseParser
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class NoonlightAccountStatusRequest(pRequestId: Int, backgroundProcessing: Boolean, forceRefreshRequest: Boolean) : BaseTokenRequest<SafetyButtonAccountStatusListResponse>(pRequestId, backgroundProcessing, forceRefreshRequest) {

    /**
     * Supplies the fixed action name for this request.
     */
    override fun getAction(): String {
        return "GetNoonlightAccountStatus"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): SafetyButtonAccountStatusListResponse {
        // A new parser is made for each reply. Its result is cast to the list response type, so
        // any other result type raises ClassCastException.
        return NoonlightAccountStatusResponseParser().parse(parser) as SafetyButtonAccountStatusListResponse
    }

}
