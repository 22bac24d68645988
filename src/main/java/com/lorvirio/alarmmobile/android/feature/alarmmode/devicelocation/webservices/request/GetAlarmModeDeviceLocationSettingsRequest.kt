/*
 * Asks the server for the current device location sharing settings through a token-based request
 * that adds no post data of its own. doExtractResponse collects the reply body into one string and
 * logs it only in debug builds. It then parses the string into the settings response with the
 * generated Moshi adapter and closes the response afterward.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.GetAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class GetAlarmModeDeviceLocationSettingsRequest(id: Int) : BaseTokenRequest<GetAlarmModeDeviceLocationSettingsResponse>(id) {

    override fun getAction(): String = "GetAlarmModeDeviceLocationSettings"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetAlarmModeDeviceLocationSettingsResponse? {
        return response.body?.byteStream().use { content ->
            val reader = InputStreamReader(content, Charset.forName("UTF-8"))
            val bufferedReader = BufferedReader(reader)
            val json = StringBuilder()

            // The loop ends when readLine returns null at end of stream, so the whole body is
            // buffered before parsing.
            while (true) {
                val line = bufferedReader.readLine()
                if (line == null) {
                    break
                }
                json.append(line)
            }
            reader.close()
            bufferedReader.close()

            val result = json.toString()

            // This method prints the raw body only in debug builds, so in release builds it does
            // not log the settings text.
            if (getBuildConfigHelper().isDebug) {
                BaseLogger.pi(result)
            }

            JSONParser
                .moshi
                .adapter(GetAlarmModeDeviceLocationSettingsResponse::class.java)
                .fromJson(result)
        }.also {
            response.close()
        }
    }

}
