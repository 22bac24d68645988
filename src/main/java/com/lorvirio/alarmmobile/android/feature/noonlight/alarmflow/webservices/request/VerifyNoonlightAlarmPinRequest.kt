/*
 * Sends a POST to the Noonlight profile micro API that asks whether a PIN is correct. Unlike the
 * cancel and location requests, the PIN travels as a request parameter named pin rather than in a
 * JSON body. The reply is read as UTF-8 text, logged in debug builds and parsed with Moshi into a
 * VerifyNoonlightAlarmPinResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.VerifyNoonlightAlarmPinResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * alarmPin is not kept as a property, and its value is only captured into requestParams when the
 * object is built.
 */
class VerifyNoonlightAlarmPinRequest(alarmPin: String)
    : MicroApiRequest<VerifyNoonlightAlarmPinResponse>() {

    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/NoonlightProfile/VerifyPin"

    override val requestParams: HashMap<String, String> = hashMapOf("pin" to alarmPin)

    override fun doExtractResponse(response: Response): VerifyNoonlightAlarmPinResponse? {
        val responseBodyStream = response.body?.byteStream()
        val parser = JSONParser
        val debugLoggingEnabled = getBuildConfigHelper().isDebug
        val inputReader = InputStreamReader(responseBodyStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputReader)
        val sb = StringBuilder()
        var line = bufferedReader.readLine()
        // Reading ends at end of stream. The lines are joined with no separator.
        while (line != null) {
            sb.append(line)
            line = bufferedReader.readLine()
        }
        responseBodyStream?.close()
        inputReader.close()
        bufferedReader.close()
        val jsonString = sb.toString()
        if (debugLoggingEnabled) {
            BaseLogger.pi(jsonString)
        }
        // Parsing runs after all readers are closed. The Response is closed afterwards, and the
        // result, which may be null, is returned.
        val flags = parser.moshi.adapter(VerifyNoonlightAlarmPinResponse::class.java).fromJson(jsonString)
        response.close()
        return flags
    }
}
