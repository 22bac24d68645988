/*
 * Sends a DELETE to the AmbientVoice micro API to remove the participant toIdentity from the named
 * conference, and parses the reply into RemovedParticipantResult. It follows the same read,
 * debug-log and Moshi parse path as the other AmbientVoice requests. After parsing, it also stamps
 * the identity it sent onto the result, so callers can tell which participant a removal reply
 * belongs to.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.RemovedParticipantResult
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class RemoveConferenceParticipantRequest(
    private val toIdentity: String,
    conferenceName: String,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MicroApiRequest<RemovedParticipantResult>(msaManager) {
    override val microApiType = MicroApiEnum.AmbientVoice
    override val requestMethod = RequestMethodEnum.DELETE
    override val requestPath = "api/v1/RemoveConferenceParticipant"
    override val requestParams = hashMapOf(
                "toIdentity" to toIdentity,
                "conferenceName" to conferenceName
        )

    /**
     * The body is read line by line as UTF-8 and joined without newlines. It is then logged in
     * debug builds and parsed.
     */
    override fun doExtractResponse(response: Response): RemovedParticipantResult? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val responseString = builder.toString()
        if (debug) {
            BaseLogger.pi(responseString)
        }
        val result = JSONParser.moshi.adapter(RemovedParticipantResult::class.java).fromJson(responseString)
        response.close()
        // Any participantId the server returned is overwritten with the identity this request
        // sent. For example, a request for "abc" always yields participantId "abc". A null parse
        // result is returned as null and is left unchanged.
        if (result != null) {
            result.participantId = toIdentity
            return result
        }
        return null
    }
}
