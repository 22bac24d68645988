/*
 * Builds the "RegisterGeoDevice" call, which sends a device name and reads the reply as JSON
 * instead of XML. useJson returns true, and doExtractResponse replaces XML parsing. It reads the
 * whole response body into one string, logs it in debug builds, and hands it to the moshi adapter
 * for RegisterGeoDeviceResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class RegisterGeoDeviceRequest(customerId: Int, deviceName: String) : BaseTokenRequest<RegisterGeoDeviceResponse>(customerId) {

    init {
        setPostData("DeviceName", deviceName)
    }

    override fun getAction(): String = "RegisterGeoDevice"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): RegisterGeoDeviceResponse? {
        var `is`: InputStream? = null

        // The `is` variable stays null when the response has no body.
        response.body?.byteStream().run { `is` = this }

        // Inside this run block, JSONParser is the receiver, so the moshi name used below resolves
        // through JSONParser.
        JSONParser.run {
            val isDebug = getBuildConfigHelper().isDebug

            var reader: Reader? = null
            reader = InputStreamReader(`is`, Charset.forName("UTF-8"))
            val rd = BufferedReader(reader)
            val sb = StringBuilder()
            var line: String?
            // Reads until the end of the body
            while (true) {
                line = rd.readLine()
                // readLine strips line terminators, so the lines are joined with no separators.
                // This joining does not affect parsing of the JSON.
                if (line == null) break
                sb.append(line)
            }
            `is`?.close()
            reader.close()
            rd.close()

            val jsonString = sb.toString()
            if (isDebug) {
                BaseLogger.pi(jsonString)
            }

            // The adapter's fromJson may return null, which is why the return type is nullable.
            // The response is closed only after fromJson returns.
            return moshi.adapter(RegisterGeoDeviceResponse::class.java).fromJson(jsonString).also {
                response.close()
            }
        }
    }

    override fun useJson(): Boolean = true
}
