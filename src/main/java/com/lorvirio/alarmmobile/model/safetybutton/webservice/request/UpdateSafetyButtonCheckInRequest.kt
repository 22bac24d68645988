/*
 * Builds a PUT request that updates one existing check-in from a SafetyButtonCheckInRequestModel,
 * then parses the reply into a GetSafetyButtonCheckInResponse. The path and the JSON body are
 * getters that read the model each time they are accessed, so any change made to the model before
 * sending is included. doExtractResponse reads the whole body as UTF-8 text and logs it only in
 * debug builds. It then hands that text to the shared Moshi instance for decoding.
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
 * [MicroApiRequest] for updating Noonlight [SafetyButtonCheckInRequestModel].
 */
class UpdateSafetyButtonCheckInRequest(
    private val model: SafetyButtonCheckInRequestModel
) : MicroApiRequest<GetSafetyButtonCheckInResponse>() {

    override val microApiType: MicroApiEnum get() = MicroApiEnum.Noonlight

    override val requestMethod: RequestMethodEnum get() = RequestMethodEnum.PUT

    /**
     * The model id goes into the path, e.g. id 12 gives "api/v1/Checkin/12".
     */
    override val requestPath: String get() = "api/v1/Checkin/${model.id}"

    /**
     * Each access builds a new JSONObject that holds the five model fields under fixed key names.
     */
    override val requestBody: JSONObject get() = JSONObject().apply {
        put("description", model.description)
        put("date", model.date)
        put("time", model.time)
        put("includeEmergencyContacts", model.includeEmergencyContacts)
        put("pin", model.pin)
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSafetyButtonCheckInResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val streamReader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine drops line terminators, so the body is rebuilt as one string with no line
            // breaks.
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

        // Decoding works only on the buffered string, after all readers are closed; the response
        // itself is closed once decoding returns.
        val result = JSONParser.moshi.adapter(GetSafetyButtonCheckInResponse::class.java).fromJson(responseString)
        response.close()
        return result
    }
}
