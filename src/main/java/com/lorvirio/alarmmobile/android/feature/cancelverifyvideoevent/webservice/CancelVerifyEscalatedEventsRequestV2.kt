/*
 * Builds the version 2 form of the cancel/verify request. It uses the same POST method and web
 * API, and the same response reading and parsing, as the version 1 request. Events are identified
 * by RefType objects, each serialized through its own toJson, and the body keys are lower camel
 * case. The body is rebuilt on every read of requestBody.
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

class CancelVerifyEscalatedEventsRequestV2(private val action: Int, private val refIds: List<RefType>) :
    MicroApiRequest<CancelVerifyEscalatedEventsResponse>() {

    override val microApiType = MicroApiEnum.AlarmMonitoringWebApi

    override val requestMethod = RequestMethodEnum.POST

    override val requestPath = "api/v2/CustomerCancelVerify/escalated-events/action"

    @get:Throws(JSONException::class)
    override val requestBody: JSONObject get() {
        return JSONObject().apply {
            put("action", action)

            // Each RefType becomes one array element, in the same order as refIds. What each
            // element contains depends on RefType.toJson.
            val jsonArray = JSONArray(
                refIds.map { it.toJson() }
            )
            put("refIds", jsonArray)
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
        // Lines are appended without separators.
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
        // The raw reply is logged before parsing, so in debug builds it appears even when the
        // parse then throws.
        if (debug) {
            BaseLogger.pi(json)
        }
        val microApiResponse = JSONParser.moshi.adapter(CancelVerifyEscalatedEventsResponse::class.java).fromJson(json)

        response.close()

        return microApiResponse
    }
}
