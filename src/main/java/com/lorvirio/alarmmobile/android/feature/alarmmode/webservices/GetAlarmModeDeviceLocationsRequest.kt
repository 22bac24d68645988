/*
 * Builds a token-authenticated JSON request for the "GetAlarmModeDeviceLocations" action for one
 * customer and turns the HTTP response into a GetAlarmModeDeviceLocationsResponse. The whole body
 * is read as UTF-8 text, logged in debug builds, and then parsed with the shared JSONParser Moshi
 * instance.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetAlarmModeDeviceLocationsRequest(customerId: Int) :
    BaseTokenRequest<GetAlarmModeDeviceLocationsResponse>(customerId) {
    override fun getAction(): String {
        return "GetAlarmModeDeviceLocations"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetAlarmModeDeviceLocationsResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until end of stream
        while (true) {
            // readLine strips line terminators, so lines are joined without breaks; JSON tolerates
            // this because raw line breaks can only be whitespace between tokens.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // The full body is logged only when the build is a debug build.
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null for a body that is the JSON literal null and throws on malformed
        // JSON, so the nullable return can come from either the body or parsing.
        val result = parser.moshi.adapter(GetAlarmModeDeviceLocationsResponse::class.java).fromJson(json)
        // The response is closed after the body has been consumed and parsed.
        response.close()
        return result
    }
}
