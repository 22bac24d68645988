/*
 * Sends the SendFogShieldCommand action and turns its reply into a SendFogShieldCommandResponse,
 * which adds no fields of its own to BaseResponse. doExtractResponse reads the whole body as UTF-8
 * text into one string, logs it in debug builds, and then parses it with JSONParser's shared Moshi
 * instance. The streams are closed before parsing and the response after it.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request

import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.SendFogShieldCommandResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Sends a FogShield command.
 */
class SendFogShieldCommandRequest
protected constructor() : BaseTokenRequest<SendFogShieldCommandResponse>(0) {

    override fun getAction(): String {
        return "SendFogShieldCommand"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): SendFogShieldCommandResponse {
        // When the response has no body, the ?. call yields a null stream.
        val inputStream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // Line breaks are removed when joining, which leaves JSON tokens intact.
        val json = builder.toString()
        // Release builds skip this, so the body text reaches the log only in debug builds.
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // If the body is just JSON null, fromJson returns null and the cast below throws.
        val result = parser.moshi.adapter(SendFogShieldCommandResponse::class.java).fromJson(json)
        response.close()
        return result as SendFogShieldCommandResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
