/*
 * Fetches the device profiles of IQ routers under the action "GetIQRouterDeviceProfiles" and
 * parses the JSON reply into a GetIQRouterDeviceProfilesListResponse. The base request class
 * drives the call. This class reads the whole body into one string, logs it in debug builds, and
 * parses it with the shared Moshi instance before closing the response.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceProfilesListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * The caller's requestId goes straight to the base class; nothing is added as post data here.
 */
class GetIQRouterDeviceProfilesListRequest(requestId: Int) : BaseTokenRequest<GetIQRouterDeviceProfilesListResponse>(requestId) {

    override fun getAction(): String = "GetIQRouterDeviceProfiles"

    override fun doExtractResponse(response: Response): GetIQRouterDeviceProfilesListResponse? {
        val aResponseBody = response.body
        val inputStream = aResponseBody?.byteStream()
        val sb = StringBuilder()
        val bufferReader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
        var inputString = bufferReader.readLine()
        // The loop ends at end of stream.
        while (inputString != null) {
            sb.append(inputString)
            inputString = bufferReader.readLine()
        }
        inputStream?.close()
        bufferReader.close()
        val json = sb.toString()

        // Logging the full body happens only in debug builds.
        if (getBuildConfigHelper().isDebug) {
            BaseLogger.pi(json)
        }

        val aResponse = JSONParser.moshi.adapter(GetIQRouterDeviceProfilesListResponse::class.java).fromJson(json)
        // The Response is closed only after parsing, once the stream and reader above are already
        // closed.
        response.close()

        return aResponse
    }

    override fun useJson() = true

}
