/*
 * Loads the profile with a GET and parses the reply as a GetSafetyButtonProfileResponse. The
 * request has no parameters or body. doExtractResponse reads the body as UTF-8 text, passes it to
 * BaseLogger.pi when the build is a debug build, maps it with Moshi and then closes the response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * The class has no constructor arguments, so every instance sends the same fixed path.
 */
class GetSafetyButtonProfileRequest : MicroApiRequest<GetSafetyButtonProfileResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.GET
    override val requestPath = "api/v1/NoonlightProfile/Get"

    override fun doExtractResponse(response: Response): GetSafetyButtonProfileResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        // Decoding uses an explicit UTF-8 charset rather than the platform default.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Line breaks are removed as lines are joined.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        // The text is fully joined and the readers are closed before logging and parsing begin.
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null when the body is the JSON literal null.
        val result = parser.moshi.adapter(GetSafetyButtonProfileResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
