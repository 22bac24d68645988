/*
 * Fetches a SystemGroup's boolean toggles and decodes the reply as JSON, unlike the sibling
 * requests, which override doParseXml. The superclass posts the group id, and getAction supplies
 * the action name. doExtractResponse reads the whole body into one string and logs it in debug
 * builds. It then passes the string to the Moshi adapter for GetSystemGroupBooleanTogglesResponse
 * and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupBooleanTogglesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.squareup.moshi.JsonAdapter
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * A request to retrieve the boolean toggles of the given SystemGroup.
 */
class GetSystemGroupBooleanTogglesRequest(systemGroupId: Int) : SystemGroupRequest<GetSystemGroupBooleanTogglesResponse>(systemGroupId) {

    override fun getAction(): String {
        return "SystemGroupBooleanToggles"
    }

    override fun doExtractResponse(response: Response): GetSystemGroupBooleanTogglesResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug()

        val json: String = run {
            // The bytes are always decoded as UTF-8, whatever charset the response headers
            // declare.
            val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
            val bufferedReader = BufferedReader(reader)
            val builder = StringBuilder()
            // Reading stops at the end of the stream
            while (true) {
                // readLine strips line terminators, so the lines are joined with no separator.
                // JSON ignores whitespace between tokens, so the parsed result is the same.
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                builder.append(line)
            }
            inputStream?.close()
            reader.close()
            bufferedReader.close()
            builder.toString()
        }

        if (isDebug) {
            BaseLogger.pi(json)
        }

        val adapter: JsonAdapter<GetSystemGroupBooleanTogglesResponse> = JSONParser.moshi.adapter<GetSystemGroupBooleanTogglesResponse>(GetSystemGroupBooleanTogglesResponse::class.java)
        val togglesResponse: GetSystemGroupBooleanTogglesResponse? = adapter.fromJson(json)
        // The response is closed only after the body has been fully read and parsed.
        response.close()

        return togglesResponse
    }

    /**
     * Returning true marks this request as JSON-based, which matches the custom doExtractResponse
     * above.
     */
    override fun useJson(): Boolean {
        return true
    }
}
