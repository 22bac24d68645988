/*
 * Asks the web service for the IQ router list under the action "GetIQRouters" and turns the JSON
 * reply into a GetIQRouterDeviceListResponse. The base request class runs the call. This class
 * supplies the action name and declares that JSON is used. It also reads the body line by line
 * into one string, logs that string in debug builds, and hands it to the shared Moshi instance for
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Callers give no request id, so 0 is always passed to the base class, and no post data is set.
 */
class GetIQRouterDeviceListRequest protected constructor() : BaseTokenRequest<GetIQRouterDeviceListResponse>(0) {

    override fun getAction(): String = "GetIQRouters"

    override fun doExtractResponse(response: Response): GetIQRouterDeviceListResponse? {
        val aResponseBody = response.body
        val inputStream = aResponseBody?.byteStream()
        val sb = StringBuilder()
        val bufferReader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
        var inputString = bufferReader.readLine()
        // Reading ends at end of stream. Line breaks are dropped, which JSON tolerates between
        // tokens.
        while (inputString != null) {
            sb.append(inputString)
            inputString = bufferReader.readLine()
        }
        inputStream?.close()
        bufferReader.close()
        val json = sb.toString()

        // The raw reply is logged only when the build-config helper reports a debug build.
        if (getBuildConfigHelper().isDebug) {
            BaseLogger.pi(json)
        }

        // Moshi returns null for a literal JSON null and throws on malformed or empty text, so the
        // caller sees either null or an exception.
        val aResponse = JSONParser.moshi.adapter(GetIQRouterDeviceListResponse::class.java).fromJson(json)
        response.close()

        return aResponse
    }

    override fun useJson() = true

}
