/*
 * Turns one device profile on or off on an IQ router through the action
 * "SetIQRouterWifiDeviceProfileEnabledState". The target and the new state are stored as post data
 * when the object is built. doExtractResponse then reads the reply body into one string, logs it
 * in debug builds, and parses it with Moshi into a
 * SetIQRouterWifiDeviceProfileEnabledStateResponse.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.request

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiDeviceProfileEnabledStateResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class SetIQRouterWifiDeviceProfileEnabledStateRequest(requestId: Int, iqRouterID: Int, profileID: String, enable: Boolean) : BaseTokenRequest<SetIQRouterWifiDeviceProfileEnabledStateResponse>(requestId) {

    /**
     * Post data is set once at construction. For iqRouterID 7, profileID "abc" and enable true,
     * the keys become DeviceId=7, ProfileId="abc" and IsEnabled="true".
     */
    init {
        setIntPostData("DeviceId", iqRouterID)
        setPostData("ProfileId", profileID)
        // Boolean.toString gives the lowercase text "true" or "false".
        setPostData("IsEnabled", enable.toString())
    }

    override fun getAction(): String = "SetIQRouterWifiDeviceProfileEnabledState"

    override fun doExtractResponse(response: Response): SetIQRouterWifiDeviceProfileEnabledStateResponse? {
        val aResponseBody = response.body
        val inputStream = aResponseBody?.byteStream()
        val sb = StringBuilder()
        val bufferReader = BufferedReader(InputStreamReader(inputStream, Charset.forName("UTF-8")))
        var inputString = bufferReader.readLine()
        // The loop stops at end of stream, and the lines are joined without separators.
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

        // Moshi returns null for a JSON null body and throws on malformed text.
        val aResponse = JSONParser.moshi.adapter(SetIQRouterWifiDeviceProfileEnabledStateResponse::class.java).fromJson(json)
        response.close()

        return aResponse
    }

    override fun useJson() = true

}
