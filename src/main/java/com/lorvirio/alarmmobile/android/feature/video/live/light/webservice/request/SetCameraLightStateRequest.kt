/*
 * Sends an on or off command for a camera light and parses the JSON reply into
 * SetCameraLightStateResponse. The wanted state is stored as post data when the object is
 * constructed, and getAction names the call as SetCameraLightState. Reading, debug logging and
 * Moshi parsing of the reply follow the same steps as GetCameraLightStateRequest.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.SetCameraLightStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * deviceId fills the same base constructor slot that GetCameraLightStateRequest fills with
 * systemId.
 */
class SetCameraLightStateRequest(deviceId: Int, memberId: Int, isLightOn: Boolean) :
    BaseDeviceIdTokenRequest<SetCameraLightStateResponse>(deviceId, memberId) {

    init {
        // The Boolean is sent as the text true or false under the key IsOn. For example, isLightOn
        // = false posts IsOn=false.
        setPostData("IsOn", isLightOn.toString())
    }

    override fun getAction(): String {
        return "SetCameraLightState"
    }

    override fun doExtractResponse(response: Response): SetCameraLightStateResponse? {
        val inputStream = response.body?.byteStream()
        val jsonParser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug
        val inputStreamTwo = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamTwo)
        val builder = StringBuilder()
        // Reading stops at end of stream. Lines are concatenated with no separator.
        do {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            } else {
                builder.append(line)
            }
        } while (true)

        // The streams are closed after reading, but the response stays open until the body has
        // been parsed.
        inputStream?.close()
        inputStreamTwo.close()
        bufferedReader.close()
        val resultString = builder.toString()

        if (isDebug) {
            BaseLogger.pi(resultString)
        }

        val jsonAdapter = jsonParser.moshi.adapter(SetCameraLightStateResponse::class.java)
        // A JSON null gives a null result; malformed JSON makes Moshi throw instead of returning.
        val loginResponse = jsonAdapter.fromJson(resultString)

        response.close()

        return loginResponse
    }

    override fun useJson(): Boolean {
        return true
    }
}
