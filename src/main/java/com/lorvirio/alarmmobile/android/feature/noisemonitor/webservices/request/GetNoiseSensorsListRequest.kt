/*
 * Sends the GetNoiseSensorsList action with the customer's token and asks for JSON, passing cache
 * and retry flags to the base request. The body is read line by line into one string, logged in
 * debug builds, and then decoded with the shared Moshi instance into a
 * GetNoiseSensorsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.request

import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

class GetNoiseSensorsListRequest(customerId: Int, useCache: Boolean, allowRetry: Boolean) :
    BaseTokenRequest<GetNoiseSensorsListResponse>(customerId, useCache, allowRetry) {

    override fun useJson(): Boolean = true
    override fun getAction(): String = "GetNoiseSensorsList"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetNoiseSensorsListResponse? {
        val stream = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        // Decodes the body as UTF-8 whatever charset the response declares.
        val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Line breaks are dropped when lines are joined; outside strings JSON treats them only
            // as whitespace, and it allows none inside strings, so decoding is unaffected.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val responseString = builder.toString()
        if (debug) {
            BaseLogger.pi(responseString)
        }

        // fromJson returns null for a JSON null body, and the nullable return type passes that on.
        val result = parser.moshi.adapter(GetNoiseSensorsListResponse::class.java).fromJson(responseString)
        // The response is closed only after decoding, so an exception thrown earlier leaves it
        // open.
        response.close()
        return result
    }

    companion object
}
