/*
 * Asks the AmbientVoice micro API for a Twilio access token with a POST to
 * api/v1/TwilioGenerateToken. It sends the callee identity, an initialization flag, and the device
 * and application type ids as string parameters. It supplies route, method and params as overrides
 * of MicroApiRequest, and doExtractResponse parses the JSON body into a TwilioAccessTokenResult.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.IOException

import okhttp3.Response

class TwilioGenerateTokenRequest(
    toIdentity: String,
    isInitialization: Boolean,
    mobileDeviceTypeId: Int,
    mobileApplicationTypeId: Int
) : MicroApiRequest<TwilioAccessTokenResult>() {
    override val microApiType: MicroApiEnum = MicroApiEnum.AmbientVoice
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.POST
    override val requestPath: String = "api/v1/TwilioGenerateToken"
    /**
     * Every value is turned into a string before sending: true becomes "true", and a type id of 2
     * becomes "2".
     */
    override val requestParams: HashMap<String, String> =
        hashMapOf(
            "toIdentity" to toIdentity,
            "isInitialization" to isInitialization.toString(),
            "mobileDeviceTypeId" to mobileDeviceTypeId.toString(),
            "mobileApplicationTypeId" to mobileApplicationTypeId.toString()
        )

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): TwilioAccessTokenResult? {
        val inputStream = response.body?.byteStream()

        // The response is closed inside also, after parse returns, whether the parsed result is
        // null or not.
        return JSONParser.parse(inputStream, TwilioAccessTokenResult::class.java, getBuildConfigHelper().isDebug()).also {
            response.close()
        }
    }
}
