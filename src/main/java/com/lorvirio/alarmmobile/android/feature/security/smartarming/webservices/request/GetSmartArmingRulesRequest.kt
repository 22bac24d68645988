/*
 * Token-authenticated request for the "GetSmartArmingRules" action, flagged to use JSON, that
 * turns the HTTP reply into a GetSmartArmingRulesResponse. doExtractResponse reads the whole body
 * as UTF-8 text line by line and closes the streams. It logs the text only in debug builds, then
 * parses it with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.request

import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.GetSmartArmingRulesResponse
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

class GetSmartArmingRulesRequest(
    timeOut: Int
) : BaseTokenRequest<GetSmartArmingRulesResponse>(timeOut) {
    override fun getAction(): String = "GetSmartArmingRules"

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSmartArmingRulesResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine strips line terminators, so the joined text has no line breaks; JSON needs
            // none between tokens, and a raw newline cannot appear inside a JSON string.
            val line: String? = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val responseBody = builder.toString()
        // The full reply body is logged only when the build config reports a debug build.
        if (isDebug) {
            BaseLogger.pi(responseBody)
        }

        // Moshi picks the generated GetSmartArmingRulesResponseJsonAdapter through the class's
        // @JsonClass annotation; fromJson returns null when the body is the JSON literal null and
        // throws on malformed JSON.
        val parseResult = JSONParser.moshi.adapter(GetSmartArmingRulesResponse::class.java).fromJson(responseBody)

        response.close()
        return parseResult
    }
}
