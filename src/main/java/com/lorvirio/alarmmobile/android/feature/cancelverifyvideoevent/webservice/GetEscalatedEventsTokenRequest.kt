/*
 * Requests an account's escalated events under the GetEscalatedEvents action and decodes the reply
 * body into a GetEscalatedEventsResponse through the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * This request will retrieve a list of an account's escalated events.
 */
class GetEscalatedEventsTokenRequest(requestId: Int) :
    BaseTokenRequest<GetEscalatedEventsResponse>(requestId) {

    override fun getAction() = "GetEscalatedEvents"

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetEscalatedEventsResponse {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream.
        while (true) {
            // readLine drops line terminators, so the lines are joined with no separator, which
            // JSON does not need between tokens.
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
        // The raw body is logged only when the build config reports a debug build.
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = parser.moshi.adapter(GetEscalatedEventsResponse::class.java).fromJson(json)
        response.close()
        // A body that is the JSON literal null makes fromJson return null, so this cast throws
        // instead of returning.
        return result as GetEscalatedEventsResponse
    }
}
