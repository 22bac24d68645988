/*
 * POSTs to the AmbientVoice micro API to add the participant toIdentity to the named conference,
 * and parses the reply into UpdatedParticipantResult. The base request does the sending. This
 * class only supplies the API type, method, path and parameters, plus doExtractResponse. That
 * method reads the body as UTF-8 line by line, logs the raw text in debug builds, and parses it
 * with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.UpdatedParticipantResult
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

class AddConferenceParticipantRequest(
    toIdentity: String,
    conferenceName: String,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : MicroApiRequest<UpdatedParticipantResult>(msaManager) {
    override val microApiType = MicroApiEnum.AmbientVoice
    override val requestMethod = RequestMethodEnum.POST
    override val requestPath = "api/v1/AddConferenceParticipant"
    /**
     * Both values are sent exactly as passed, under the keys the endpoint expects.
     */
    override val requestParams = hashMapOf(
                "toIdentity" to toIdentity,
                "conferenceName" to conferenceName
        )

    /**
     * readLine drops line terminators, so a multi-line JSON body is joined into one line. This is
     * harmless because the newlines are only whitespace between tokens.
     */
    override fun doExtractResponse(response: Response): UpdatedParticipantResult? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        // UTF-8 is always used, whatever charset the response headers declare.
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
        // The raw response is logged only in debug builds.
        if (debug) {
            BaseLogger.pi(responseString)
        }
        // fromJson returns null when the body is the JSON literal null. That null is passed
        // straight back to the caller.
        val result = JSONParser.moshi.adapter(UpdatedParticipantResult::class.java).fromJson(responseString)
        response.close()
        return result
    }
}
