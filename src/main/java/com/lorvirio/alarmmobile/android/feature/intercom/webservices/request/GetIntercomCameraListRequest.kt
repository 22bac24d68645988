/*
 * Fetches the intercom camera list for a tenant. Size limits are sent only when they are given.
 * The reply is parsed as XML, since useJson returns false, through
 * GetIntercomCameraListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.parser.GetIntercomCameraListResponseParser
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetIntercomCameraListRequest(tenantId: Int, maxWidth: Int?, maxHeight: Int?) : BaseTokenRequest<GetIntercomCameraListResponse>(tenantId) {

    init {

        // Only non-null dimensions become post fields. For example, maxWidth 640 with maxHeight
        // null sends only "maxWidth" = "640".
        maxWidth?.apply {
            setPostData("maxWidth", maxWidth.toString())
        }

        maxHeight?.apply {
            setPostData("maxHeight", maxHeight.toString())
        }
    }

    /**
     * Returning false sends the reply through doParseXml instead of a JSON extraction step.
     */
    override fun useJson(): Boolean = false

    override fun getAction(): String {
        return "GetIntercomCameraList"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetIntercomCameraListResponse {
        return GetIntercomCameraListResponseParser().parse(parser)
    }
}
