/*
 * Defines the token-based request for the GetSBTMList action with JSON enabled, and turns the HTTP
 * body into an SBTemperatureMonitorsResponse. Extraction reads the whole body as UTF-8 text, logs
 * it in debug builds, then parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetSBTMListRequest(requestId: Int) : BaseTokenRequest<SBTemperatureMonitorsResponse>(requestId) {
    override fun getAction(): String = "GetSBTMList"
    override fun useJson(): Boolean = true
    override fun doExtractResponse(response: Response): SBTemperatureMonitorsResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine drops line terminators, so lines are joined without newlines; JSON does not
            // need whitespace between tokens, so parsing still works.
            val line = bufferedReader.readLine()
            if (line == null) break
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val responseString = builder.toString()
        // The raw body is printed only when the build-config helper reports a debug build.
        if (debug) BaseLogger.pi(responseString)

        val parsedResponse = JSONParser.moshi.adapter(SBTemperatureMonitorsResponse::class.java).fromJson(responseString)
        response.close()
        return parsedResponse
    }
}
