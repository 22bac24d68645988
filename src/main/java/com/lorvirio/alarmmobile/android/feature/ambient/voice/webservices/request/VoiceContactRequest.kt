/*
 * Fetches the voice contact list from the AmbientVoice micro API with a GET to api/v1/VoiceContact
 * and parses the JSON body into a VoiceContactListResult.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.VoiceContactListResult
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.IOException

import okhttp3.Response

class VoiceContactRequest(msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()) :
    MicroApiRequest<VoiceContactListResult>(msaManager) {
    override val microApiType: MicroApiEnum = MicroApiEnum.AmbientVoice
    override val requestMethod: RequestMethodEnum = RequestMethodEnum.GET
    /**
     * This class declares no requestParams override, so whatever MicroApiRequest defines for that
     * property applies here.
     */
    override val requestPath: String = "api/v1/VoiceContact"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): VoiceContactListResult? {
        val inputStream = response.body?.byteStream()

        // The debug flag from getBuildConfigHelper is passed to the parser on each call. The
        // response is closed once parse returns, and a null result is still returned as it is.
        return JSONParser.parse(inputStream, VoiceContactListResult::class.java, getBuildConfigHelper().isDebug()).also {
            response.close()
        }
    }
}
