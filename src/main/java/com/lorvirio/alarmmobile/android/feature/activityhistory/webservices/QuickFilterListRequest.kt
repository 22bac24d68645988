package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

/** REQUEST TO GET A LIST OF QUICK FILTERS.*/
class QuickFilterListRequest(token: Int) : BaseTokenRequest<QuickFilterListResponse>(token) {

    override fun getAction(): String = "GetQuickFilterList"

    override fun useJson(): Boolean = true

    /**
     * Lines are appended without separators. Valid JSON cannot hold a raw newline inside a string,
     * so the joined text parses the same.
     */
    override fun doExtractResponse(response: Response): QuickFilterListResponse {
        val stream = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads the payload up to the end of the stream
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
        val payload = builder.toString()
        // The raw payload is logged only in debug builds.
        if (debug) {
            BaseLogger.pi(payload)
        }
        val result = parser.moshi.adapter(QuickFilterListResponse::class.java).fromJson(payload)
        response.close()
        // A payload of JSON null makes fromJson return null, and this cast then throws.
        return result as QuickFilterListResponse
    }
}
