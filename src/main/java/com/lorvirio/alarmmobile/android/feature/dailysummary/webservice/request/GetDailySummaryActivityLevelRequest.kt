/*
 * Asks the GetDailySummaryActivityLevel action for the current activity level. The three
 * constructor arguments go straight to BaseTokenRequest, and the request adds no post data of its
 * own. doParseXml hands the reply to GetDailySummaryActivityLevelResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetDailySummaryActivityLevelResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetDailySummaryActivityLevelRequest(webserviceId: Int, includeXmlnsTagInResponse: Boolean, addTokenToResult: Boolean) :
    BaseTokenRequest<GetDailySummaryActivityLevelResponse>(
        webserviceId,
        includeXmlnsTagInResponse,
        addTokenToResult
) {
    override fun getAction(): String = "GetDailySummaryActivityLevel"

    /**
     * A new parser is made on every call. Its result is cast to the concrete response type that
     * the request is declared with.
     */
    override fun doParseXml(parser: XmlPullParser) =
        GetDailySummaryActivityLevelResponseParser().parse(parser) as GetDailySummaryActivityLevelResponse
}
