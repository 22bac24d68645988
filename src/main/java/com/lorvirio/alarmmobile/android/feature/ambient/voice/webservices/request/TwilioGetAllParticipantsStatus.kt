/*
 * Queries the AmbientVoice micro API with a GET to api/v1/TwilioGetAllParticipantsStatus for the
 * status of the participants in one named conference. It parses the JSON reply into a
 * TwilioGetAllParticipantsStatusResponse. The access manager is handed straight to the
 * MicroApiRequest superclass, and a new MultiSystemAccessManager is built when the caller gives
 * none.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioGetAllParticipantsStatusResponse
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.IOException

import okhttp3.Response

class TwilioGetAllParticipantsStatus(
    conferenceName: String,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MicroApiRequest<TwilioGetAllParticipantsStatusResponse>(msaManager) {

    override val microApiType: MicroApiEnum = MicroApiEnum.AmbientVoice
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    override val requestPath: String = "api/v1/TwilioGetAllParticipantsStatus"
    /**
     * The conference name is the only parameter and is passed on as given, with no trimming or
     * escaping in this class.
     */
    override val requestParams: HashMap<String, String> =
        hashMapOf("conferenceName" to conferenceName)

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): TwilioGetAllParticipantsStatusResponse? {
        // When the response has no body, the stream is null and is handed to the parser unchanged.
        val inputStream = response.body?.byteStream()

        return JSONParser.parse(inputStream, TwilioGetAllParticipantsStatusResponse::class.java, getBuildConfigHelper().isDebug()).also {
                response.close()
            }
    }
}
