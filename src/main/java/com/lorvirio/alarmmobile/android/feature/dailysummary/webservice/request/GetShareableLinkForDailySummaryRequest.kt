/*
 * Requests a shareable link for one day's summary from the GetShareableLinkForDailySummary action.
 * Only the day offset is posted. The reply goes through
 * GetShareableLinkForDailySummaryResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetShareableLinkForDailySummaryResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

open class GetShareableLinkForDailySummaryRequest(webserviceId: Int, daysBack: Int) : BaseTokenRequest<GetShareableLinkForDailySummaryResponse>(webserviceId) {

    override fun getAction(): String = "GetShareableLinkForDailySummary"

    /**
     * The offset is posted as decimal text. A daysBack of 1 is sent as "1".
     */
    init {
        setPostData("DaysBack", daysBack.toString())
    }

    override fun doParseXml(parser: XmlPullParser) = GetShareableLinkForDailySummaryResponseParser().parse(parser) as GetShareableLinkForDailySummaryResponse

}
