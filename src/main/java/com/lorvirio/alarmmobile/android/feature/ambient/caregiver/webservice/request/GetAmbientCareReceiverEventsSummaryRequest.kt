/*
 * Fetches an events summary for one care receiver over a given number of days from the
 * GetAmbientCareReceiverEventsSummary action and reads the reply as XML.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.GetAmbientCareReceiverEventsSummaryResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetAmbientCareReceiverEventsSummaryRequest(userId: Int, careReceiverId: Int, noOfDays: Int)
    : BaseTokenRequest<GetAmbientCareReceiverEventsSummaryResponse>(userId) {
    /**
     * Writes the parser's current text to standard output, then hands the parser to a new
     * GetAmbientCareReceiverEventsSummaryResponseParser. The cast throws if another type comes
     * back.
     */
    override fun doParseXml(parser: XmlPullParser): GetAmbientCareReceiverEventsSummaryResponse {

        println("AAAAAAAAAA =  " + parser.text)

        return GetAmbientCareReceiverEventsSummaryResponseParser().parse(parser) as GetAmbientCareReceiverEventsSummaryResponse
    }

    override fun getAction(): String = "GetAmbientCareReceiverEventsSummary"


    init {
        setIntPostData("CareReceiverId", careReceiverId)
        setIntPostData("NoOfDays", noOfDays)
    }
}
