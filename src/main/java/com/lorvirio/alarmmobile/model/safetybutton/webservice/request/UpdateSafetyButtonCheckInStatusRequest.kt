/*
 * Builds a PUT request that changes the status of one check-in by sending a numeric status and a
 * PIN, then parses the reply into a GetSafetyButtonCheckInResponse. The path is fixed at
 * construction. The body is rebuilt on each access from the stored status and pin. The body is
 * read to a UTF-8 string, logged in debug builds and decoded with the shared Moshi adapter.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

/**
 * [MicroApiRequest] for updating the status of a Noonlight check-in.
 */
class UpdateSafetyButtonCheckInStatusRequest(
    checkinId: Int,
    private val status: Int,
    private val pin: String
) : MicroApiRequest<GetSafetyButtonCheckInResponse>() {

    /**
     * checkinId is kept only inside this string, which is computed once at construction; e.g. 7
     * gives "api/v1/Checkin/7/Status".
     */
    override val requestPath = "api/v1/Checkin/$checkinId/Status"

    override val microApiType: MicroApiEnum get() = MicroApiEnum.Noonlight

    override val requestMethod: RequestMethodEnum get() = RequestMethodEnum.PUT

    override val requestBody: JSONObject get() = JSONObject().apply {
        put("status", status)
        put("pin", pin)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSafetyButtonCheckInResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        // The raw reply text is logged only when the build config helper reports a debug build.
        val debug = getBuildConfigHelper().isDebug()
        val streamReader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        streamReader.close()
        bufferedReader.close()
        val responseString = builder.toString()
        if (debug) {
            BaseLogger.pi(responseString)
        }

        // The reply is decoded into the same response type that the full check-in update uses.
        val result = JSONParser.moshi.adapter(GetSafetyButtonCheckInResponse::class.java).fromJson(responseString)
        response.close()
        return result
    }
}
