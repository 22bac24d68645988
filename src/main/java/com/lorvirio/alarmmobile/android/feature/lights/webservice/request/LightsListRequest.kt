/*
 * Defines the GetLightsList request, which sets no post data of its own and parses the JSON reply
 * into GetLightsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.request

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response

/**
 * Get Lights List request.
 */
class LightsListRequest : BaseTokenRequest<GetLightsListResponse> {
    constructor(requestId: Int) : super(requestId)

    /**
     * Passes both session flags straight to BaseTokenRequest, while the one-argument constructor
     * leaves their handling to the base class.
     */
    constructor(
        requestId: Int,
        needToFallOverSession: Boolean,
        addSessionId: Boolean
    ) : super(requestId, needToFallOverSession, addSessionId)

    override fun getAction(): String = "GetLightsList"

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetLightsListResponse? {
        // A missing body gives a null stream, which is handed to the parser unchanged.
        val inputStream = response.body?.byteStream()

        val result = JSONParser.parse(inputStream, GetLightsListResponse::class.java, getBuildConfigHelper().isDebug)

        // Closed only after parsing, because the parser reads from the body stream.
        response.close()

        return result
    }
}
