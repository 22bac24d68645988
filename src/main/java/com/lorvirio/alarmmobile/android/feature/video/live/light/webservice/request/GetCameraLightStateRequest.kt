/*
 * Asks for a camera's light state and parses the JSON reply. The constructor passes the system and
 * member ids to BaseDeviceIdTokenRequest, and getAction names the call. doExtractResponse reads
 * the whole body as UTF-8 text, logs it in debug builds, and turns it into a
 * GetCameraLightStateResponse with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response.GetCameraLightStateResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetCameraLightStateRequest(systemId: Int, memberId: Int) :
    BaseDeviceIdTokenRequest<GetCameraLightStateResponse>(systemId, memberId) {

    override fun getAction(): String {
        return "GetCameraLightState"
    }

    override fun doExtractResponse(response: Response): GetCameraLightStateResponse? {
        val inputStream = response.body?.byteStream()
        val jsonParser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug
        val inputStreamTwo = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputStreamTwo)
        val builder = StringBuilder()
        // Reading stops at end of stream. Lines are joined with no separator.
        do {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            } else {
                builder.append(line)
            }
        } while (true)

        // The streams are closed once the text is fully read; the response itself is closed only
        // after parsing.
        inputStream?.close()
        inputStreamTwo.close()
        bufferedReader.close()
        val resultString = builder.toString()

        if (isDebug) {
            // The raw reply is logged only in debug builds.
            BaseLogger.pi(resultString)
        }

        val jsonAdapter = jsonParser.moshi.adapter(GetCameraLightStateResponse::class.java)
        // With Moshi, a JSON null body gives null and malformed JSON throws, so the caller must
        // handle both a null result and an exception.
        val loginResponse = jsonAdapter.fromJson(resultString)

        response.close()

        return loginResponse
    }

    override fun useJson(): Boolean {
        return true
    }
}
