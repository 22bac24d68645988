/*
 * Triggers WPS on an IQ router Wi-Fi network through the action "SetIQRouterWifiNetworkTriggerWPS"
 * and parses the reply into a SetIQRouterWifiNetworkTriggerWPSResponse. The base request class
 * performs the call. Here the body is read into one string, logged in debug builds, handed to the
 * shared Moshi adapter, and then the response is closed.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiNetworkTriggerWPSResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Only requestId is taken, and it goes to the base class; this class adds no post data naming a
 * router or network.
 */
class SetIQRouterWifiNetworkTriggerWPSRequest(requestId: Int) : BaseTokenRequest<SetIQRouterWifiNetworkTriggerWPSResponse>(requestId) {

    override fun getAction(): String = "SetIQRouterWifiNetworkTriggerWPS"

    override fun doExtractResponse(response: Response): SetIQRouterWifiNetworkTriggerWPSResponse? {
        val aResponseBody = response.body
        val inputStream = aResponseBody?.byteStream()
        val sb = StringBuilder()
        val bufferReader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
        var inputString = bufferReader.readLine()
        // Reading ends at end of stream. The joined lines carry no newlines.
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

        // Parsing happens before response.close(), so a Moshi exception leaves that call
        // unreached.
        val aResponse = JSONParser.moshi.adapter(SetIQRouterWifiNetworkTriggerWPSResponse::class.java).fromJson(json)
        response.close()

        return aResponse
    }

    override fun useJson() = true

}
