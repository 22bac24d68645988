/*
 * Builds a token-authenticated JSON request for the GetOpenEyeStreamProperties action and parses
 * the reply. The constructors fill in the post data, adding optional size limits on top of the
 * device request. doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds
 * and decodes it with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetOpenEyeStreamPropertiesRequest : BaseTokenRequest<GetOpenEyeStreamPropertiesResponse> {

    constructor(accountId: Int, deviceId: Int)
            : super(accountId) {
        setPostData("DeviceId", deviceId.toString())
    }

    /**
     * This constructor calls the two-argument one first, so DeviceId is always posted before
     * MaxWidth and MaxHeight.
     */
    constructor(accountId: Int, deviceId: Int, maxWidth: Int, maxHeight: Int)
            : this(accountId, deviceId) {
        setPostData("MaxWidth", maxWidth.toString())
        setPostData("MaxHeight", maxHeight.toString())
    }

    override fun getAction() = "GetOpenEyeStreamProperties"

    override fun doExtractResponse(response: Response): GetOpenEyeStreamPropertiesResponse {
        val inputStream = response.body?.byteStream()
        val parser = JSONParser

        val debug = getBuildConfigHelper().isDebug
        val sb = StringBuilder()
        val inputStreamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val br = BufferedReader(inputStreamReader)
        // Lines are joined without separators, and the result still parses because JSON does not
        // depend on line breaks.
        var line = br.readLine()
        // Reading stops at the end of the stream
        while (line != null) {
            sb.append(line)
            line = br.readLine()
        }
        inputStream?.close()
        inputStreamReader.close()
        br.close()

        val message = sb.toString()
        if (debug) {
            BaseLogger.pi(message)
        }
        val result = parser.moshi.adapter(GetOpenEyeStreamPropertiesResponse::class.java).fromJson(message)
        response.close()
        // Moshi returns null for a JSON null body, and in that case this cast throws instead of
        // returning null.
        return result as GetOpenEyeStreamPropertiesResponse
    }

    override fun useJson() = true
}
