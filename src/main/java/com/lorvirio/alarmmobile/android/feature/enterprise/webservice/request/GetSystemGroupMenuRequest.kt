/*
 * Requests a SystemGroup's menu under the GetSystemGroupMenu action. It turns the XML reply into a
 * GetSystemGroupMenuResponse by handing the pull parser to a new GetSystemGroupMenuResponseParser
 * on each call.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.GetSystemGroupMenuResponseParser
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import org.xmlpull.v1.XmlPullParser

class GetSystemGroupMenuRequest(systemGroupId: Int) : SystemGroupRequest<GetSystemGroupMenuResponse>(systemGroupId) {

    override fun doParseXml(parser: XmlPullParser): GetSystemGroupMenuResponse {
        return GetSystemGroupMenuResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetSystemGroupMenu"
    }
}
