/*
 * Sends one device location to the server as a token-based request and parses the reply. The init
 * block copies latitude, longitude and accuracy from the event into the post data as text.
 * doExtractResponse reads the reply body as UTF-8 lines, logs it in debug builds and parses it
 * with a generated Moshi adapter into a response that declares no fields of its own.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeLocationEvent
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.AlarmModeUpdateDeviceLocationResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

class AlarmModeUpdateDeviceLocationRequest(id: Int, alarmModeLocationEvent: AlarmModeLocationEvent) : BaseTokenRequest<AlarmModeUpdateDeviceLocationResponse>(id) {

    override fun getAction(): String = "UpdateAlarmModeDeviceLocation"

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): AlarmModeUpdateDeviceLocationResponse? {
        // use closes the byte stream even if reading or parsing throws; the response itself is
        // closed only after the block returns normally.
        return response.body?.byteStream().use { content ->
            val reader = InputStreamReader(content, Charset.forName("UTF-8"))
            val bufferedReader = BufferedReader(reader)
            val json = StringBuilder()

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

            if (getBuildConfigHelper().isDebug) {
                BaseLogger.pi(result)
            }

            JSONParser
                .moshi
                .adapter(AlarmModeUpdateDeviceLocationResponse::class.java)
                .fromJson(result)
        }.also {
            response.close()
        }
    }

    /**
     * The event is read only here, and its values are turned into strings at once, so later
     * changes to the event do not alter the post data.
     */
    init {
        setPostData("Latitude", alarmModeLocationEvent.latitude.toString())
        setPostData("Longitude", alarmModeLocationEvent.longitude.toString())
        setPostData("Accuracy", alarmModeLocationEvent.accuracy.toString())
    }
}
