/*
 * Builds the token-authenticated request that lists continuous cameras. The shouldSkipCache flag
 * given at construction decides, in doExtractResponse, which response class the JSON body is
 * parsed into.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import okhttp3.Response

class GetContinuousCamerasRequest(
        requestId: Int,
        private val shouldSkipCache: Boolean
) : BaseTokenRequest<GetContinuousCamerasResponse>(requestId) {

    override fun getAction(): String {
        return "GetContinuousCameras"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetContinuousCamerasResponse {
        // When the flag is set, the body is parsed as NotCachedGetContinuousCamerasResponse.
        // Returning that value from this method requires it to be a GetContinuousCamerasResponse,
        // so callers receive the same type either way.
        if (shouldSkipCache) {
            return JSONParser.parseJSONResponse(response.body?.byteStream(), NotCachedGetContinuousCamerasResponse::class.java, getBuildConfigHelper().isDebug, response)
        } else {
            return JSONParser.parseJSONResponse(response.body?.byteStream(), GetContinuousCamerasResponse::class.java, getBuildConfigHelper().isDebug, response)
        }
    }

    override fun useJson(): Boolean {
        return true
    }
}
