/*
 * Fetches stream preload strategy properties from the web service: the request supplies its action
 * name, reads the whole response body as UTF-8 text, logs that text in debug builds, and parses it
 * with Moshi into a response object holding the strategy list.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response.GetStreamPreloadPropertiesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetStreamPreloadPropertiesRequest(
    token: Int
) :
    BaseTokenRequest<GetStreamPreloadPropertiesResponse>(
        token
    ) {


    override fun getAction(): String {
        return "GetStreamPreloadProperties"
    }

    /**
     * readLine drops line terminators, so the lines are joined with no separator; whitespace
     * between JSON tokens carries no meaning, so parsing is unaffected.
     */
    override fun doExtractResponse(response: Response): GetStreamPreloadPropertiesResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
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
        // The full body text reaches the log only in debug builds.
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // A malformed body or a missing StreamPreloadStrategyPropertiesList key makes this call
        // throw instead of returning a value.
        val streamPreloadPropertiesResponse =
            JSONParser.moshi.adapter(GetStreamPreloadPropertiesResponse::class.java).fromJson(json)
        response.close()
        return streamPreloadPropertiesResponse
    }

    override fun useJson(): Boolean {
        return true
    }
}
