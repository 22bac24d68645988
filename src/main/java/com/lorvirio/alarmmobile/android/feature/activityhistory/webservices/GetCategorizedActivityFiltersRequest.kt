/*
 * Sends the GetCategorizedActivityFilters token request for one customer and turns its JSON body
 * into a GetCategorizedActivityFiltersResponse through Moshi. doExtractResponse reads the whole
 * body as UTF-8 text, logs it in debug builds, then hands the text to the generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetCategorizedActivityFiltersRequest(customerId: Int) :
    BaseTokenRequest<GetCategorizedActivityFiltersResponse>(customerId) {

    override fun useJson() = true

    override fun getAction() = "GetCategorizedActivityFilters"

    override fun doExtractResponse(response: Response): GetCategorizedActivityFiltersResponse? {
        val stream = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads the body up to the end
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine strips line terminators, so the lines are joined without them. JSON
            // whitespace outside strings does not matter, so the parse is unaffected.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val debugString = builder.toString()
        // The full raw body is logged only when the build config reports a debug build.
        if (debug) {
            BaseLogger.pi(debugString)
        }
        val parser = JSONParser.moshi.adapter(GetCategorizedActivityFiltersResponse::class.java)

        // Malformed JSON makes the Moshi adapter throw here.
        val data = parser.fromJson(debugString)
        response.close()
        return data
    }

}
