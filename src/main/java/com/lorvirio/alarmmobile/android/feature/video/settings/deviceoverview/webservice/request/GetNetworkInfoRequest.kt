/*
 * Builds the JSON web-service call with the GetSettingsCameraNetworkInfo action for one camera and
 * turns the reply into a GetNetworkInfoResponse. BaseDeviceIdTokenRequest receives the camera and
 * token ids and decides how they are sent. This class only names the action, opts into JSON and
 * supplies doExtractResponse. That method reads the whole body into one string, logs it in debug
 * builds, parses it with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

internal class GetNetworkInfoRequest(
    cameraId: Int,
    tokenId: Int
) : BaseDeviceIdTokenRequest<GetNetworkInfoResponse>(cameraId, tokenId) {

    override fun getAction(): String = "GetSettingsCameraNetworkInfo"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetNetworkInfoResponse? {
        val stream = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine strips line terminators, so a multi-line body is joined into one line. JSON
            // treats newlines as whitespace, so the parsed result is the same.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // fromJson yields null when the body is the JSON literal null, and that null is returned
        // as is.
        val result = JSONParser.moshi.adapter(GetNetworkInfoResponse::class.java).fromJson(json)
        // Releases the response only after the body has been fully read and parsed.
        response.close()
        return result
    }
}
