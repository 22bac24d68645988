/*
 * Sends a POST that creates a check-in from a SafetyButtonCheckInRequestModel and parses the reply
 * as a GetSafetyButtonCheckInResponse. The body comes from a getter over the stored model.
 * doExtractResponse reads the full body as UTF-8, passes it to BaseLogger.pi in debug builds, then
 * maps it with Moshi and closes the response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

class CreateSafetyButtonCheckInRequest(private val model: SafetyButtonCheckInRequestModel) : MicroApiRequest<GetSafetyButtonCheckInResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/Checkin"

    /**
     * A custom getter builds a new JSONObject on every read, so no instance is shared between
     * reads.
     */
    override val requestBody: JSONObject get() = JSONObject().apply {
        put("description", model.description)
        put("date", model.date)
        put("time", model.time)
        put("includeEmergencyContacts", true)
    }

    override fun doExtractResponse(response: Response): GetSafetyButtonCheckInResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        // Decoding uses an explicit UTF-8 charset rather than the platform default.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Separators are dropped.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // The joined text is mapped with the adapter for the response class; Moshi yields null for
        // a JSON null body.
        val result = parser.moshi.adapter(GetSafetyButtonCheckInResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
