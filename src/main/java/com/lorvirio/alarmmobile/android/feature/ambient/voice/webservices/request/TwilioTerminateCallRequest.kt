/*
 * Ends a call through the AmbientVoice micro API by sending a DELETE to api/v1/TwilioTerminateCall
 * with the initiating call's SID and the participant to drop. It then parses the JSON reply into a
 * TwilioTerminateCallResponse. Like the other requests beside it, it only declares route, method
 * and params and overrides doExtractResponse, and its access manager defaults to a new
 * MultiSystemAccessManager.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioTerminateCallResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.IOException

import okhttp3.Response

class TwilioTerminateCallRequest(
    initiatorCallSid: String,
    participantId: String,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MicroApiRequest<TwilioTerminateCallResponse>(msaManager) {

    override val microApiType: MicroApiEnum = MicroApiEnum.AmbientVoice
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.DELETE
    override val requestPath: String = "api/v1/TwilioTerminateCall"
    /**
     * participantId is sent under the key toIdentity, the same key the token request uses for the
     * callee, so the server receives it under that name.
     */
    override val requestParams: HashMap<String, String> = hashMapOf(
        "initiatorCallSid" to initiatorCallSid,
        "toIdentity" to participantId
    )

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): TwilioTerminateCallResponse? {
        val inputStream = response.body?.byteStream()

        return JSONParser.parse(inputStream, TwilioTerminateCallResponse::class.java, getBuildConfigHelper().isDebug()).also {
            response.close()
        }
    }
}
