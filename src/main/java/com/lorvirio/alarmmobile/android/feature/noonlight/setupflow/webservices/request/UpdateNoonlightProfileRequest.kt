package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

import org.json.JSONObject

/**
 * On v1/NoonlightProfile/Update, a request can be made to update one or more parts of
 * user's Noonlight Profile. This request takes the following parameters in the body of its request:
 *
 *   - "firstName" - the first name to be set in user's Noonlight Profile
 *   - "lastName" - the last name to be set in user's Noonlight Profile
 *   - "latitude" - the latitude of the current location
 *   - "longitude" - the longitude of the current location
 *   - "deviceUID" - the unique identifier of the device to be associated with the Noonlight Profile
 *   - "pin" - the pin to be set as user's Noonlight Pin
 *   - "checkinSnoozeDuration" - the check-in snooze duration
 */
class UpdateNoonlightProfileRequest(private val model: NoonlightProfileModel) :
    MicroApiRequest<UpdateNoonlightProfileResponse>() {

    override val microApiType: MicroApiEnum = MicroApiEnum.Noonlight

    override val requestMethod: RequestMethodEnum = RequestMethodEnum.PUT

    override val requestPath: String = "api/v1/NoonlightProfile/Update"

    /**
     * Rebuilt from the current model on every read. Only set values are sent, so empty strings and
     * zero numbers are left out of the body.
     */
    override val requestBody: JSONObject
        get() = JSONObject().apply {
            // Names are sent only as a pair. If either one is empty, neither is sent.
            if (model.firstName.isNotEmpty() && model.lastName.isNotEmpty()) {
                put("firstName", model.firstName)
                put("lastName", model.lastName)
            }

            // If either coordinate is exactly 0.0, both are dropped: latitude 0.0 with longitude
            // 10.5 sends no location at all. Values are sent as strings, such as "38.9".
            if (model.latitude != 0.0 && model.longitude != 0.0) {
                put("latitude", model.latitude.toString())
                put("longitude", model.longitude.toString())
            }

            if (model.pin.isNotEmpty()) {
                put("pin", model.pin)
            }

            if (model.deviceUid.isNotEmpty()) {
                put("deviceUID", model.deviceUid)
            }

            // A duration of 0 is not sent.
            if (model.checkInSnoozeDuration != 0) {
                put("checkinSnoozeDuration", model.checkInSnoozeDuration)
            }
        }

    override fun doExtractResponse(response: Response): UpdateNoonlightProfileResponse {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val responseMessage = builder.toString()
        if (isDebug) {
            BaseLogger.pi(responseMessage)
        }
        val result = JSONParser.moshi.adapter(UpdateNoonlightProfileResponse::class.java).fromJson(responseMessage)
        response.close()
        // A null parse result fails this cast rather than being returned as null.
        return result as UpdateNoonlightProfileResponse
    }
}
