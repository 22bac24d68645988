/*
 * Sends the base event-history request and turns the HTTP response into a
 * GetEventHistoryV2AdditionalResponse. It reads the whole body as UTF-8 text, logs that text in
 * debug builds, and parses it with the shared Moshi instance. It posts no IncludeFlags field.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetEventHistoryV2AdditionalRequest(params: EventHistoryRequestParams) :
    BaseGetEventHistoryV2Request(params) {

    /**
     * Returns whatever Moshi yields, which is null when the body is the JSON literal null.
     */
    override fun doExtractResponse(response: Response): GetEventHistoryV2AdditionalResponse? {
        // get the raw string response
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebugEnabled = getBuildConfigHelper().isDebug

        // UTF-8 is named explicitly so decoding does not depend on the device's default charset.
        val streamInputReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamInputReader)
        val responseBuilder = StringBuilder()

        // Line breaks are dropped while reading, which is harmless to JSON because they can only
        // appear between tokens.
        while (true) {
            val line = bufferedReader.readLine()
            // Reading stops at end of stream. Kept lines are joined
            // without their line breaks.
            if (line != null) {
                responseBuilder.append(line)
            } else {
                break
            }
        }

        inputStream?.close()
        streamInputReader.close()
        bufferedReader.close()
        val stringResponse = responseBuilder.toString()

        // print the response to the log before parsing
        if (isDebugEnabled) {
            // The full body is logged only when the build helper reports a debug build.
            BaseLogger.pi(stringResponse)
        }

        // For this class, annotated with @JsonClass(generateAdapter = true), Moshi resolves the
        // adapter class named after it, GetEventHistoryV2AdditionalResponseJsonAdapter.
        val customerResult = JSONParser.moshi.adapter(GetEventHistoryV2AdditionalResponse::class.java).fromJson(stringResponse)

        // The response is closed only after the text has been read and parsed.
        response.close()
        return customerResult
    }
}
