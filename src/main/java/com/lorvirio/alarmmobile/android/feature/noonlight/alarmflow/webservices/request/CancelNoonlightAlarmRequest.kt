/*
 * Sends a PUT to the Noonlight micro API that cancels an alarm, identified by its ID and confirmed
 * with the PIN. The JSON body is built once, when the object is constructed. When the call
 * returns, doExtractResponse reads the whole body as UTF-8 text, logs it in debug builds and maps
 * it to a CancelNoonlightAlarmResponse with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.CancelNoonlightAlarmResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response
import org.json.JSONObject

class CancelNoonlightAlarmRequest(private val alarmId: Int,
                                           private val alarmPin: String)
    : MicroApiRequest<CancelNoonlightAlarmResponse>() {

    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.PUT
    override val requestPath = "api/v1/NoonlightAlarm/Cancel"

    /**
     * The ID goes in as a JSON number and the PIN as a string, so alarmId 12 gives
     * "noonlightAlarmId":12.
     */
    override val requestBody: JSONObject = run {
        val body = JSONObject()
        body.put("noonlightAlarmId", alarmId)
        body.put("pin", alarmPin)
        body
    }

    override fun doExtractResponse(response: Response): CancelNoonlightAlarmResponse? {
        val responseBodyStream = response.body?.byteStream()
        val parser = JSONParser
        val debugLoggingEnabled = getBuildConfigHelper().isDebug
        val inputReader = InputStreamReader(responseBodyStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputReader)
        val sb = StringBuilder()
        var line = bufferedReader.readLine()
        // Lines are joined without separators. Reading ends at end of stream.
        while (line != null) {
            sb.append(line)
            line = bufferedReader.readLine()
        }
        // The readers are closed before parsing because the full text is already held in sb, while
        // the Response itself is closed only after parsing.
        responseBodyStream?.close()
        inputReader.close()
        bufferedReader.close()
        val jsonString = sb.toString()
        if (debugLoggingEnabled) {
            BaseLogger.pi(jsonString)
        }
        // Moshi returns null when the text is the JSON literal null and throws on malformed input.
        val flags = parser.moshi.adapter(CancelNoonlightAlarmResponse::class.java).fromJson(jsonString)
        response.close()
        return flags
    }
}
