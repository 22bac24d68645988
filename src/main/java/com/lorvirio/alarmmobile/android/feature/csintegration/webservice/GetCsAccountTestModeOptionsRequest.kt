/*
 * Request for the GetCSAccountTestModeOptions action; doParseXml hands the XML reply to a new
 * GetCsAccountTestModeOptionsParser to build the options response.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetCsAccountTestModeOptionsRequest(id: Int)
    : BaseTokenRequest<GetCsAccountTestModeOptionsResponse>(id) {

    override fun getAction(): String {
        return "GetCSAccountTestModeOptions"
    }

    override fun doParseXml(parser: XmlPullParser): GetCsAccountTestModeOptionsResponse {
        return GetCsAccountTestModeOptionsParser().parse(parser)
    }

}
