/*
 * Requests the daily summary playlist from the GetDailySummary action. The constructor forwards
 * the id and the two reply flags to BaseTokenRequest. It then posts the day offset, the dark mode
 * flag and the append-today flag. doParseXml parses the reply with GetDailySummaryResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetDailySummaryResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetDailySummaryRequest(webserviceId: Int, daysBack: Int, darkMode: Boolean, appendToday: Boolean, includeXmlnsTagInResponse: Boolean, addTokenToResult: Boolean) : BaseTokenRequest<GetDailySummaryResponse>(webserviceId, includeXmlnsTagInResponse, addTokenToResult) {

    override fun getAction(): String = "GetDailySummary"

    /**
     * The values are posted as text through toString. For example, daysBack 2 becomes "2" and
     * darkMode true becomes "true".
     */
    init {
        setPostData("DaysBack", daysBack.toString())
        setPostData("DarkMode", darkMode.toString())
        setPostData("AppendToday", appendToday.toString())
    }

    override fun doParseXml(parser: XmlPullParser) =
        GetDailySummaryResponseParser().parse(parser) as GetDailySummaryResponse

}
