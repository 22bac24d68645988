/*
 * Requests the Wi-Fi networks of IQ routers under the action "GetIQRouterWifiNetworks" and maps
 * the JSON reply onto a GetIQRouterWifiNetworksListResponse. The inherited request flow calls
 * doExtractResponse with the HTTP response. That method joins the body into one string, logs it
 * when debugging, parses it through the shared Moshi adapter and then closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * requestId is handed unchanged to the base class, and no post data is set.
 */
class GetIQRouterWifiNetworksListRequest(requestId: Int) : BaseTokenRequest<GetIQRouterWifiNetworksListResponse>(requestId) {

    override fun getAction(): String = "GetIQRouterWifiNetworks"

    override fun doExtractResponse(response: Response): GetIQRouterWifiNetworksListResponse? {
        val aResponseBody = response.body
        val inputStream = aResponseBody?.byteStream()
        val sb = StringBuilder()
        val bufferReader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
        var inputString = bufferReader.readLine()
        // Lines are joined without newlines. Reading ends at end of stream.
        while (inputString != null) {
            sb.append(inputString)
            inputString = bufferReader.readLine()
        }
        inputStream?.close()
        bufferReader.close()
        val json = sb.toString()

        if (getBuildConfigHelper().isDebug) {
            BaseLogger.pi(json)
        }

        // An empty body gives an empty string, which Moshi rejects with an exception rather than a
        // null result.
        val aResponse = JSONParser.moshi.adapter(GetIQRouterWifiNetworksListResponse::class.java).fromJson(json)
        response.close()

        return aResponse
    }

    override fun useJson() = true

}
