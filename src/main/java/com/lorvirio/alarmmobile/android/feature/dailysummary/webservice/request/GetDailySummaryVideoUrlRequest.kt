/*
 * Asks the GetDailySummaryVideoUrl action for the clip URL of one day's summary. It posts that
 * day's offset and parses the reply with GetDailySummaryVideoUrlResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetDailySummaryVideoUrlResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

open class GetDailySummaryVideoUrlRequest(webserviceId: Int, daysBack: Int) : BaseTokenRequest<GetDailySummaryVideoUrlResponse>(webserviceId) {

    override fun getAction(): String = "GetDailySummaryVideoUrl"

    /**
     * DaysBack is the only post data the request sets. The integer is sent as decimal text, so 0
     * becomes "0".
     */
    init {
        setPostData("DaysBack", daysBack.toString())
    }

    override fun doParseXml(parser: XmlPullParser) = GetDailySummaryVideoUrlResponseParser().parse(parser) as GetDailySummaryVideoUrlResponse

}
