/*
 * Defines a GET call to the alarm monitoring micro API for escalated events, with the version
 * segment of the path chosen at construction. doExtractResponse reads the whole body into a string
 * as UTF-8, logs it in debug builds, then parses it with the shared Moshi instance into
 * GetEscalatedEventsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetEscalatedEventsRequest(v2ApiEnabled: Boolean)
    : MicroApiRequest<GetEscalatedEventsResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.AlarmMonitoringWebApi

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET

    /**
     * For example, true gives "api/v2/CustomerCancelVerify/escalated-events" and false gives
     * "api/v1/CustomerCancelVerify/escalated-events".
     */
    override val requestPath: String =
            "api/" + (if (v2ApiEnabled) "v2" else "v1") + "/CustomerCancelVerify/escalated-events"

    override fun doExtractResponse(response: Response): GetEscalatedEventsResponse {
        val responseStream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(responseStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        responseStream?.close()
        reader.close()
        bufferedReader.close()
        val jsonString = builder.toString()
        if (isDebug) {
            BaseLogger.pi(jsonString)
        }
        // fromJson returns null for a body that is the JSON literal null, and the cast on the
        // return line then throws.
        val result = parser.moshi.adapter(GetEscalatedEventsResponse::class.java)
                .fromJson(jsonString)
        response.close()
        return result as GetEscalatedEventsResponse
    }
}
