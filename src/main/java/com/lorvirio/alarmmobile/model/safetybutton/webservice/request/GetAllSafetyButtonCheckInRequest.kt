/*
 * Fetches the full list of check-ins with a GET and parses the reply as a
 * GetAllSafetyButtonCheckInResponse. doExtractResponse reads the body as UTF-8 text, passes it to
 * BaseLogger.pi in debug builds, maps it with Moshi and then closes the response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * The class takes no arguments and overrides neither requestParams nor requestBody, so the GET
 * carries only the fixed path.
 */
class GetAllSafetyButtonCheckInRequest() : MicroApiRequest<GetAllSafetyButtonCheckInResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.GET
    override val requestPath = "api/v1/Checkin"

    override fun doExtractResponse(response: Response): GetAllSafetyButtonCheckInResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine strips line terminators, so a multi-line body becomes one line. Valid JSON
            // needs no whitespace between tokens, so it still parses.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // The debug flag is read before parsing, so the raw text reaches the log even when parsing
        // later fails.
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null when the body is the JSON literal null.
        val result = parser.moshi.adapter(GetAllSafetyButtonCheckInResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
