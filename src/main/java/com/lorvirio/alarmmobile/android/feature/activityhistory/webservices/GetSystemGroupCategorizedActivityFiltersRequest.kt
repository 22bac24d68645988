/*
 * Defines a JSON web request that posts a system group id and parses the response body into a
 * GetCategorizedActivityFiltersResponse. The body is read line by line as UTF-8, logged in debug
 * builds, and handed to the shared Moshi instance. The response and the reader are closed in a
 * finally block, whether reading and parsing succeed or throw.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class GetSystemGroupCategorizedActivityFiltersRequest(systemGroupId: Int) :
    BaseTokenRequest<GetCategorizedActivityFiltersResponse>(-1) {
    init {
        // The id is sent as a decimal string under the SystemGroupId post key, set once when the
        // request is built.
        setPostData("SystemGroupId", systemGroupId.toString())
    }

    override fun getAction() = "GetSystemGroupCategorizedActivityFilters"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetCategorizedActivityFiltersResponse {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // The try/finally releases the response even when reading or parsing throws. On success
        // the buffered reader is closed twice, which is harmless because closing an already closed
        // BufferedReader has no effect.
        val result = try {
            // Reading stops at the end of the stream
            while (true) {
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
            if (debug) {
                BaseLogger.pi(json)
            }
            JSONParser.moshi.adapter(GetCategorizedActivityFiltersResponse::class.java).fromJson(json)
        } finally {
            bufferedReader.close()
            response.close()
        }
        // A body holding the JSON literal null parses to null, and this cast then throws.
        return result as GetCategorizedActivityFiltersResponse
    }

}
