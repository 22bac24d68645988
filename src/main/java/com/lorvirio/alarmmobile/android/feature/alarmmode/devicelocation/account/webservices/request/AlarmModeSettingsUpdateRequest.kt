/*
 * Sends the device-location sharing choice to the AddOrUpdateAlarmModeSettings action as JSON,
 * through the token-based request base. The flag is attached as post data when the object is
 * built. The reply is read into a string, logged in debug builds and parsed by Moshi into
 * AlarmModeSettingsUpdateResponse, and then the response is closed.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsUpdateResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response
import okhttp3.ResponseBody

internal class AlarmModeSettingsUpdateRequest(
        requestId: Int,
        allowDeviceLocationSharing: Boolean
) : BaseTokenRequest<AlarmModeSettingsUpdateResponse>(requestId) {

    init {
        // Boolean.toString turns the flag into the text true or false, so setPostData receives it
        // as a string.
        setPostData("AllowDeviceLocationSharing", allowDeviceLocationSharing.toString())
    }

    override fun getAction(): String {
        return "AddOrUpdateAlarmModeSettings"
    }

    override fun useJson(): Boolean = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): AlarmModeSettingsUpdateResponse? {
        val responseBody: ResponseBody? = response.body
        val inputStream: InputStream? = responseBody?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        // Collect the body line by line
        val reader: Reader = InputStreamReader(inputStream!!, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }

        // Closing happens inside also, so it runs only once fromJson returns, and fromJson may
        // return null for a JSON null body.
        return JSONParser.moshi.adapter(AlarmModeSettingsUpdateResponse::class.java)
                .fromJson(json)
                .also {
                    response.close()
                }
    }
}
