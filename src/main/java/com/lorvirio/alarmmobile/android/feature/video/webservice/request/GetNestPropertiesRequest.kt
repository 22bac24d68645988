/*
 * Fetches Nest properties with the action "GetNestProperties" and no extra post data. The XML
 * reply is parsed by GetNestPropertiesResponseParser into a GetNestPropertiesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetNestPropertiesResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetNestPropertiesRequest(asplTokenId: Int) : BaseTokenRequest<GetNestPropertiesResponse>(asplTokenId) {

    override fun getAction(): String {
        return "GetNestProperties"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): GetNestPropertiesResponse {
        // A new parser is created for every reply.
        return GetNestPropertiesResponseParser().parse(parser)
    }
}
