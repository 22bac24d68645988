/*
 * Fetches one check-in by id with a GET and parses the reply as a GetSafetyButtonCheckInResponse,
 * the same type that the create call returns. doExtractResponse reads the body as UTF-8, passes it
 * to BaseLogger.pi in debug builds, maps it with Moshi and then closes the response.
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

class GetSafetyButtonCheckInRequest(checkInId: Int) : MicroApiRequest<GetSafetyButtonCheckInResponse>() {
    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.GET
    /**
     * The id is placed in the path, so checkInId 5 requests api/v1/Checkin/5; without an id, the
     * same base path serves the list and create calls.
     */
    override val requestPath = "api/v1/Checkin/${checkInId}"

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
            // Joined without separators.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null when the body is the JSON literal null.
        val result = parser.moshi.adapter(GetSafetyButtonCheckInResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
