/*
 * Fetches country information through a token request whose action is GetCountriesInfo and turns
 * the JSON body into a GetCountriesInfoResponse. doExtractResponse reads the whole body into one
 * string, closes the streams, logs the text in debug builds, and then parses it with the Moshi
 * instance held by JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetCountriesInfoRequest(
    id: Int
) : BaseTokenRequest<GetCountriesInfoResponse>(id) {

    override fun useJson(): Boolean = true

    override fun getAction(): String = "GetCountriesInfo"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetCountriesInfoResponse? {
        val inputStream = response.body?.byteStream()
        val customParser = JSONParser
        val debugEnabled = getBuildConfigHelper().isDebug
        val streamReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val reader = BufferedReader(streamReader)
        val sb = StringBuilder()

        // Reading stops at the end of the stream.
        var line = reader.readLine()
        // readLine drops the line breaks, so the lines are joined without them; JSON needs no
        // newlines between tokens, so the parsed result is the same.
        while (line != null) {
            sb.append(line)
            line = reader.readLine()
        }

        inputStream?.close()
        streamReader.close()
        reader.close()

        val json = sb.toString()

        if (debugEnabled) {
            BaseLogger.pi(json)
        }

        val adapter = customParser.moshi.adapter(GetCountriesInfoResponse::class.java)
        // fromJson returns null when the body is the JSON literal null, which is why the method's
        // return type is nullable.
        val result = adapter.fromJson(json)
        response.close()
        return result
    }
}
