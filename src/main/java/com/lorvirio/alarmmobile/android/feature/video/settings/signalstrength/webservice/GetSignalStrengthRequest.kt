/*
 * Fetches the current signal strength for one device under the action GetSettingsSignalStrength.
 * It parses the JSON body into a GetSignalStrengthResponse and closes the response once parsing
 * returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.InputStream
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Unlike the history request, this one also keeps deviceId as a public property.
 */
class GetSignalStrengthRequest(customerId: Int, val deviceId: Int) :
    BaseDeviceIdTokenRequest<GetSignalStrengthResponse>(customerId, deviceId) {

    override fun getAction(): String = "GetSettingsSignalStrength"

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetSignalStrengthResponse {
        val json: ResponseBody? = response.body
        // A missing body yields a null stream, which is passed straight to the parser.
        val inputStream: InputStream? = json?.byteStream()

        return JSONParser.parseJSONResponse(
            clazz = GetSignalStrengthResponse::class.java,
            stream = inputStream,
            isDebug = getBuildConfigHelper().isDebug,
            response = response,
        ).also {
            // Runs only after a successful parse, so the stream is consumed before the response is
            // closed.
            response.close()
        }
    }
}
