/*
 * Posts the device's latitude and longitude to a device-locations endpoint and parses the reply
 * into an UpdateSafetyButtonDeviceLocationsResponse. Unlike the getter-based properties, the JSON
 * body is built once when the object is constructed, so an instance always sends the coordinates
 * it was created with. The reply is read to a UTF-8 string, logged in debug builds and then
 * decoded with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.UpdateSafetyButtonDeviceLocationsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

/**
 * [MicroApiRequest] for sending the device location to Noonlight.
 */
class UpdateSafetyButtonDeviceLocationsRequest(
    private val latitude: Double,
    private val longitude: Double,
) : MicroApiRequest<UpdateSafetyButtonDeviceLocationsResponse>() {

    /**
     * This initializer runs at construction, after the primary-constructor properties latitude and
     * longitude are already set.
     */
    override val requestBody: JSONObject = JSONObject().apply {
        // Coordinates are sent as JSON strings rather than numbers, using Double.toString, e.g.
        // 40.5 becomes "40.5".
        put("latitude", latitude.toString())
        put("longitude", longitude.toString())
    }

    override val microApiType: MicroApiEnum get() = MicroApiEnum.Noonlight

    override val requestMethod: RequestMethodEnum get() = RequestMethodEnum.POST

    override val requestPath: String get() = "api/v1/NoonlightContext/DeviceLocations"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): UpdateSafetyButtonDeviceLocationsResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val streamReader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(streamReader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        streamReader.close()
        bufferedReader.close()
        val responseString = builder.toString()
        if (debug) {
            BaseLogger.pi(responseString)
        }

        // Only the buffered text is decoded, and the response is closed after decoding.
        val result = JSONParser.moshi.adapter(UpdateSafetyButtonDeviceLocationsResponse::class.java).fromJson(responseString)
        response.close()
        return result
    }
}
