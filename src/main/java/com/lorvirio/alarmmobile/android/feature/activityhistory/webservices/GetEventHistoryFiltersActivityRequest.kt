/*
 * Reuses the GetEventHistoryFilters request, including its posted source and video-screen fields,
 * but parses the reply as GetEventHistoryFiltersActivityResponse instead of the parent's response
 * type. The body is read fully as UTF-8, logged in debug builds and then parsed, the same steps
 * GetCategorizedActivityFiltersRequest takes.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetEventHistoryFiltersActivityRequest(customerId: Int, eventRequestSource: EventRequestSourceEnum, isInVideoScreen: Boolean) :
    GetEventHistoryFiltersRequest(customerId, eventRequestSource, isInVideoScreen) {

    /**
     * The return type narrows the parent's GetEventHistoryFiltersResponse to the subclass, which
     * Kotlin allows as a covariant override.
     */
    override fun doExtractResponse(response: Response): GetEventHistoryFiltersActivityResponse? {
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
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val debugString = builder.toString()
        if (debug) {
            BaseLogger.pi(debugString)
        }
        // Moshi resolves this to the generated GetEventHistoryFiltersActivityResponseJsonAdapter.
        val parser = JSONParser.moshi.adapter(GetEventHistoryFiltersActivityResponse::class.java)

        val data = parser.fromJson(debugString)
        response.close()
        return data
    }

}
