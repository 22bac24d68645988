/*
 * Builds the token-authenticated call that fetches the camera list for a customer id, then parses
 * the JSON body of the HTTP response into a GetVideoSettingsCameraListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.IOException

import okhttp3.Response

class GetVideoSettingsCameraListRequest(
    id: Int,
) : BaseTokenRequest<GetVideoSettingsCameraListResponse>(
    customerId = id,
) {
    override fun getAction(): String = "GetSettingsCameraList"

    /**
     * `use` closes the body stream, and the Response itself is closed after parsing returns. An
     * IOException raised while reading propagates to the caller.
     */
    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetVideoSettingsCameraListResponse =
        response.body?.byteStream().use {
            JSONParser.parseJSONResponse(it, GetVideoSettingsCameraListResponse::class.java, getBuildConfigHelper().isDebug, response)
        }.also {
            response.close()
        }

    override fun useJson(): Boolean = true
}
