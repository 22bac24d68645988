/*
 * Builds the GetThermostatSchedules web-service call for one device and temperature mode on a
 * panel, and turns the JSON reply into a GetThermostatSchedulesResponse. The init block stores
 * both IDs as post data. The reply path reads the body into text, parses it with the shared Moshi
 * instance, and then closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.IOException

class GetThermostatSchedulesRequest(panelId: Int, deviceId: Int, temperatureMode: Int) :
        BaseTokenRequest<GetThermostatSchedulesResponse>(panelId) {

    /**
     * Both values are sent as decimal strings, so a deviceId of 12 becomes "12".
     */
    init {
        setPostData(POST_DEVICE_ID, deviceId.toString())
        setPostData(POST_TEMPERATURE_MODE, temperatureMode.toString())
    }

    override fun getAction(): String {
        return ACTION_GET_SCHEDULES
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetThermostatSchedulesResponse? {
        val stream = response.body?.byteStream()
        val returnJson = JSONParser.convertStreamToStringAndClose(
                stream,
                getBuildConfigHelper().isDebug
        )
        val adapter = JSONParser.moshi.adapter<GetThermostatSchedulesResponse>(
                GetThermostatSchedulesResponse::class.java
        )
        // fromJson returns null when the body is the JSON literal null, which is why this method's
        // result is nullable.
        val result = adapter.fromJson(returnJson)

        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }

    companion object {
        private const val ACTION_GET_SCHEDULES = "GetThermostatSchedules"

        private const val POST_DEVICE_ID = "DeviceId"
        private const val POST_TEMPERATURE_MODE = "TemperatureMode"
    }
}
