/*
 * Defines a token-based request for the GetScenesItems action, whose XML reply is turned into a
 * GetScenesItemsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * A token based request to retrieve all scene items.
 */
internal class GetScenesItemsRequest(
    id: Int,
    secure: Boolean,
    retry: Boolean
)
: BaseTokenRequest<GetScenesItemsResponse>(id, secure, retry) {

    override fun getAction() = "GetScenesItems"

    /**
     * Creates a new parser for every response, so no parsing state carries over from one call to
     * the next.
     */
    override fun doParseXml(parser: XmlPullParser): GetScenesItemsResponse {
        return GetScenesItemsResponseParser().parse(parser)
    }
}
