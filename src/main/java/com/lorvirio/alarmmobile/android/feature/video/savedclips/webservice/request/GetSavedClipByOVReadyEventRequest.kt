/*
 * Builds the GetSavedClipByOVReadyEvent call, which sends an OVReadyEvent id and an event type
 * number and parses the reply into a GetSavedClipByOVReadyEventResponse. Post data is set once in
 * init. doExtractResponse reads the whole response body as UTF-8 text, logs it in debug builds,
 * and hands it to Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Request class to obtain
 * the Clip Id for a given OVReadyEvent Id
 *
 * @param requestId Unique integer identifying the request within a collection of related requests
 */
class GetSavedClipByOVReadyEventRequest(requestId: Int,
                                        ovReadyEventId: Long,
                                        eventId: Int) : BaseTokenRequest<GetSavedClipByOVReadyEventResponse>(requestId) {

    init {
        setPostData("OVReadyEventId", ovReadyEventId.toString())
        // The eventId argument is posted under the EventTypeId key as a decimal string.
        setPostData("EventTypeId", eventId.toString())
    }

    override fun useJson(): Boolean = true

    override fun getAction(): String = "GetSavedClipByOVReadyEvent"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSavedClipByOVReadyEventResponse? {

        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the stream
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

        val jsonString = builder.toString()
        // The raw JSON is logged only when the build config helper reports a debug build.
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        val parsedResponse =
            JSONParser.moshi.adapter(GetSavedClipByOVReadyEventResponse::class.java)
                .fromJson(jsonString)
        // The response is closed only after its body has been fully read and parsed.
        response.close()

        return parsedResponse
    }
}
