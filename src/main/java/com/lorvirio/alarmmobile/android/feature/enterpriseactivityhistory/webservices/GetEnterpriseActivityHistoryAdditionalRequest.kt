/*
 * Fetches a follow-up page of enterprise activity history and turns the reply into a
 * GetEnterpriseActivityHistoryAdditionalResponse. Unlike the initial request, it takes only the
 * base parameters and adds no post data of its own. The body is read into one string, its stream
 * and readers are closed, and the string is logged in debug builds. The shared Moshi instance then
 * parses it, and the response is closed after parsing.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetEnterpriseActivityHistoryAdditionalRequest(params: BaseEnterpriseActivityHistoryRequestParams)
    : BaseGetEnterpriseActivityHistoryRequest<GetEnterpriseActivityHistoryAdditionalResponse>(params) {

    override fun doExtractResponse(response: Response): GetEnterpriseActivityHistoryAdditionalResponse? {
        val `inputStream` = response.body?.byteStream()
        val jsonParser = JSONParser
        val isDeveloperModeEnabled = getBuildConfigHelper().isDebug
        val reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val buffer = BufferedReader(reader)
        val out = StringBuilder()

        // Reading stops at the end of the stream
        while (true) {
            val line = buffer.readLine()
            if (line == null) {
                break
            }

            // Lines are joined with no separator, which is harmless for JSON because raw line
            // breaks may only appear as whitespace between tokens.
            out.append(line)
        }

        `inputStream`?.close()
        reader.close()
        buffer.close()

        val jsonString = out.toString()

        if (isDeveloperModeEnabled) {
            BaseLogger.pi(jsonString)
        }

        val responseContainer = jsonParser.moshi.adapter(GetEnterpriseActivityHistoryAdditionalResponse::class.java).fromJson(jsonString)

        response.close()

        return responseContainer
    }
}
