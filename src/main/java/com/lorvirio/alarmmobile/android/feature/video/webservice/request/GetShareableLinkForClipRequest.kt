/*
 * Declares the GetShareableLinkForClip call on top of BaseSavedClipRequest, passing 0 for both
 * base constructor arguments. Each parse hands the XML reply to a newly created
 * GetShareableLinkForClipResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetShareableLinkForClipResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseSavedClipRequest
import org.xmlpull.v1.XmlPullParser

class GetShareableLinkForClipRequest protected constructor() :
    BaseSavedClipRequest<GetShareableLinkForClipResponse>(0, 0) {

    override fun doParseXml(parser: XmlPullParser): GetShareableLinkForClipResponse {
        return GetShareableLinkForClipResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetShareableLinkForClip"
    }
}
