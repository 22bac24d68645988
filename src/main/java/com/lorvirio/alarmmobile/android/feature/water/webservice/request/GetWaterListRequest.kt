/*
 * Builds the GetWaterList call on a token-based request, sending the request source as post data
 * and turning the XML reply into a GetWaterListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterListResponseParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetWaterListRequest(
    tokenId: Int,
    skipCache: Boolean = false,
    allowRetry: Boolean = false,
    requestSource: Int = 0
) : BaseTokenRequest<GetWaterListResponse>(tokenId, skipCache, allowRetry) {
    init {
        // Set once at construction, so the default source 0 goes out as "0".
        setPostData("RequestSource", requestSource.toString())
    }

    override fun getAction(): String {
        return "GetWaterList"
    }

    override fun doParseXml(parser: XmlPullParser): GetWaterListResponse {
        // The !! makes a null parse result throw a NullPointerException rather than return null.
        return WaterListResponseParser().parse(parser)!!
    }
}
