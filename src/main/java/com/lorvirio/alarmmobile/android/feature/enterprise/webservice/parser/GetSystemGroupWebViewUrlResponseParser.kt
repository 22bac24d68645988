/*
 * Builds a GetSystemGroupWebViewUrlResponse by passing the name "gsgwvur" to the base
 * parseResponse and copying the "u" attribute into url.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupWebViewUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetSystemGroupWebViewUrlResponseParser : BaseResponseParser<GetSystemGroupWebViewUrlResponse>() {
    override fun doParse(parser: XmlPullParser): GetSystemGroupWebViewUrlResponse {
        val response = GetSystemGroupWebViewUrlResponse()
        parseResponse("gsgwvur", response, parser)
        return response
    }

    override fun parseAttributes(response: GetSystemGroupWebViewUrlResponse, parser: XmlPullParser) {
        // Calling super first means the base class's attributes are read before url is set.
        super.parseAttributes(response, parser)
        val url = getString(parser, "u", "")
        response.url = url
    }
}
