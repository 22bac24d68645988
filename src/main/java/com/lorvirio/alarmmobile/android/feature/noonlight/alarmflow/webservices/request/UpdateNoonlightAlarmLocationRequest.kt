/*
 * Sends a PUT to the Noonlight micro API that reports the current coordinates for an alarm. The
 * body is fixed at construction, so each new position needs a new request object.
 * NoonlightAlarmLocationRequestListener checks the parsed UpdateNoonlightAlarmLocationResponse for
 * a canceled or closed alarm before it stops location updates. Reading the response follows the
 * same read, log, parse and close sequence as the cancel request.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.response.UpdateNoonlightAlarmLocationResponse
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

class UpdateNoonlightAlarmLocationRequest(private val alarmId: Int,
                                                   private val latitude: Double,
                                                   private val longitude: Double)
    : MicroApiRequest<UpdateNoonlightAlarmLocationResponse>() {

    override val microApiType = MicroApiEnum.Noonlight
    override val requestMethod = RequestMethodEnum.PUT
    override val requestPath = "api/v1/NoonlightAlarm/UpdateLocation"

    override val requestBody: JSONObject = run {
        val body = JSONObject()
        body.put("noonlightAlarmId", alarmId)
        // Coordinates are sent as strings from Double.toString, so 40.7128 becomes "40.7128" and
        // 0.0001 becomes "1.0E-4".
        body.put("latitude", latitude.toString())
        body.put("longitude", longitude.toString())
        body
    }

    override fun doExtractResponse(response: Response): UpdateNoonlightAlarmLocationResponse? {
        // response.body can be null, which leaves responseBodyStream null, and that is why the
        // stream is later closed with a safe call.
        val responseBodyStream = response.body?.byteStream()
        val parser = JSONParser
        val debugLoggingEnabled = getBuildConfigHelper().isDebug
        val inputReader = InputStreamReader(responseBodyStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(inputReader)
        val sb = StringBuilder()
        var line = bufferedReader.readLine()
        // Lines are concatenated with no newline between them. The loop stops at end of stream.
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
        val flags = parser.moshi.adapter(UpdateNoonlightAlarmLocationResponse::class.java).fromJson(jsonString)
        response.close()
        return flags
    }
}
