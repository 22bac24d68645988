/*
 * Requests one device's signal strength history from the web service under the action
 * GetSettingsSignalStrengthHistory and parses the JSON body into a
 * GetSignalStrengthHistoryResponse. The base request class is given the customer and device
 * identifiers; this class names the action, turns on JSON, and does the parsing.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.InputStream
import okhttp3.Response
import okhttp3.ResponseBody

class GetSignalStrengthHistoryRequest(customerId: Int, deviceId: Int) :
    BaseDeviceIdTokenRequest<GetSignalStrengthHistoryResponse>(customerId, deviceId) {

    override fun getAction(): String = "GetSettingsSignalStrengthHistory"

    override fun useJson() = true

    override fun doExtractResponse(incomingResponse: Response): GetSignalStrengthHistoryResponse {
        val responseBody: ResponseBody? = incomingResponse.body
        // The body can be null, and then a null stream is passed on to the parser.
        val inputStream: InputStream? = responseBody?.byteStream()

        return JSONParser.parseJSONResponse(
            clazz = GetSignalStrengthHistoryResponse::class.java,
            stream = inputStream,
            isDebug = getBuildConfigHelper().isDebug,
            response = incomingResponse,
        ).also {
            // This runs only after parsing has returned, so the body stream is fully read before
            // the response is released.
            incomingResponse.close()
        }
    }
}
