/*
 * Builds a token-based request that turns location sharing on or off and sets a granularity, then
 * parses the reply into a settings response. The init block puts both values into the post data
 * when the request is built. Later, doExtractResponse reads the reply body as UTF-8 text, logs it
 * in debug builds and passes it to a generated Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.AddOrUpdateAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class AddOrUpdateAlarmModeDeviceLocationSettingsRequest(id: Int, enableLocationSharing: Boolean, locationGranularity: Int) : BaseTokenRequest<AddOrUpdateAlarmModeDeviceLocationSettingsResponse>(id) {

    override fun getAction(): String = "AddOrUpdateAlarmModeDeviceLocationSettings"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): AddOrUpdateAlarmModeDeviceLocationSettingsResponse? {
        return response.body?.byteStream().use { content ->
            val reader = InputStreamReader(content, Charset.forName("UTF-8"))
            val bufferedReader = BufferedReader(reader)
            val json = StringBuilder()

            while (true) {
                val line = bufferedReader.readLine()
                // Reading stops at end of stream.
                if (line == null) {
                    break
                }
                // readLine drops line terminators, so the lines are joined with nothing between
                // them; JSON treats breaks outside strings as whitespace, so the parse is
                // unchanged.
                json.append(line)
            }
            reader.close()
            bufferedReader.close()

            val result = json.toString()

            if (getBuildConfigHelper().isDebug) {
                BaseLogger.pi(result)
            }

            // Moshi returns null for a literal null body and throws on malformed JSON, which is
            // why the result type is nullable.
            JSONParser
                .moshi
                .adapter(AddOrUpdateAlarmModeDeviceLocationSettingsResponse::class.java)
                .fromJson(result)
        }.also {
            response.close()
        }
    }

    init {
        // Booleans are sent as "true" or "false" and the granularity as decimal text, so 2 becomes
        // "2".
        setPostData("EnableLocationSharing", enableLocationSharing.toString())
        setPostData("LocationGranularity", locationGranularity.toString())
    }
}
