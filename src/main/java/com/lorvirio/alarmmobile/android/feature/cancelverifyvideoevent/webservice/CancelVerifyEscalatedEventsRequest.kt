/*
 * Builds the version 1 POST request that asks the alarm monitoring web API to apply one action to
 * a list of escalated event IDs, and turns the reply into a CancelVerifyEscalatedEventsResponse.
 * The JSON body is assembled again each time requestBody is read. doExtractResponse reads the
 * whole response body as UTF-8 text, logs it in debug builds, and then parses it with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CancelVerifyEscalatedEventsRequest(
    private val action: Int,
    private val escalatedEventIds: List<Int>
) :
    MicroApiRequest<CancelVerifyEscalatedEventsResponse>() {

    override val microApiType = MicroApiEnum.AlarmMonitoringWebApi
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/CustomerCancelVerify/escalated-events/action"

    @get:Throws(JSONException::class)
    override val requestBody: JSONObject get() {
        // For action 1 and ids [5, 7], the body holds "Action": 1 and "EscalatedEventId": [5, 7].
        // An empty id list gives an empty array.
        return JSONObject().apply {
            put("Action", action)
            put("EscalatedEventId", JSONArray().apply {
                for (id in escalatedEventIds) {
                    put(id)
                }
            })
        }
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): CancelVerifyEscalatedEventsResponse? {
        val body = response.body
        val responseStream = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        // Reads the body until the end
        val reader = InputStreamReader(responseStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Lines are joined with no separator.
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

        val json = builder.toString()
        if (debug) {
            // Logging happens before parsing, so in debug builds the raw text is still visible
            // when Moshi then fails on it.
            BaseLogger.pi(json)
        }
        // Moshi's fromJson returns null when the text is the JSON literal null, and that null is
        // passed on to the caller, which is why the return type is nullable.
        val microApiResponse = JSONParser.moshi.adapter(CancelVerifyEscalatedEventsResponse::class.java).fromJson(json)

        response.close()

        return microApiResponse
    }
}
