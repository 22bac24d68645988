/*
 * Requests ButterflyMX tokens as a JSON token request. The tenant id is fixed at 0, and JSONParser
 * turns the body into a GetButterflyMXTokensResponse.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.request

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXTokensResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * The constructor takes no arguments and always passes 0 as the tenant id to BaseTokenRequest.
 */
class GetButterflyMXTokensRequest protected constructor() : BaseTokenRequest<GetButterflyMXTokensResponse>(0) {

    override fun useJson(): Boolean = true

    override fun getAction(): String {
        return "GetButterflyMXTokens"
    }

    override fun doExtractResponse(response: Response): GetButterflyMXTokensResponse {
        // The body stream is nullable and is passed to JSONParser along with the debug flag and
        // the raw response.
        val inputStream =response.body?.byteStream()
        return JSONParser.parseJSONResponse<GetButterflyMXTokensResponse>(inputStream, GetButterflyMXTokensResponse::class.java, getBuildConfigHelper().isDebug, response)
    }
}
