/*
 * Declares the GetVATermsAndConditions call, which adds no post data beyond what the base request
 * carries for the account. Each parse hands the XML reply to a newly created
 * GetVATermsAndConditionsParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetVATermsAndConditionsParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetVATermsAndConditionsRequest(accountId: Int) :
    BaseTokenRequest<GetVATermsAndConditionsResponse>(accountId) {

    override fun getAction(): String {
        return "GetVATermsAndConditions"
    }

    override fun doParseXml(parser: XmlPullParser): GetVATermsAndConditionsResponse {
        return GetVATermsAndConditionsParser().parse(parser)
    }
}
