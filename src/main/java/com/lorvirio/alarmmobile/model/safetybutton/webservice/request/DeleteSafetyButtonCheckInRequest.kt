/*
 * Sends a DELETE for one check-in, identified by id in the path and with a pin in the body, and
 * parses the reply as a SafetyButtonResponse. doExtractResponse reads the body as UTF-8 text,
 * passes it to BaseLogger.pi when the build is a debug build, maps it with Moshi and then closes
 * the response.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

class DeleteSafetyButtonCheckInRequest(checkInId: Int, private val pin: String) : MicroApiRequest<SafetyButtonResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.DELETE
    /**
     * The id is placed in the path, so checkInId 17 targets api/v1/Checkin/17.
     */
    override val requestPath = "api/v1/Checkin/$checkInId"

    /**
     * The pin travels in the body of this DELETE; the getter rebuilds the object on each access.
     */
    override val requestBody: JSONObject get() = JSONObject().apply {
        put("pin", pin)
    }

    override fun doExtractResponse(response: Response): SafetyButtonResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines are appended without their breaks.
            builder.append(line)
        }
        // All three readers are closed only after the body has been fully read into the builder.
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null when the body is the JSON literal null.
        val result = parser.moshi.adapter(SafetyButtonResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
