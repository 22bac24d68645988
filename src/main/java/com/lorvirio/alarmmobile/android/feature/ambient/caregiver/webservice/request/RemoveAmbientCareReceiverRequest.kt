/*
 * Removes one care receiver from the account by posting its id as CareReceiverId under the
 * RemoveAmbientCareReceiver action. The JSON reply is decoded into a
 * RemoveAmbientCareReceiverResponse. Unlike the invite link request, this class does not keep the
 * care receiver id as a property, so the result holds only what the server sends.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.RemoveAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Remove a care receiver from the current account.
 */
class RemoveAmbientCareReceiverRequest(
    userId: Int,
    careReceiverId: Int
) : BaseTokenRequest<RemoveAmbientCareReceiverResponse>(userId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String = "RemoveAmbientCareReceiver"

    /**
     * Buffers the full body into one string before parsing, so the raw reply can be logged in
     * debug builds before Moshi reads it. The response is closed only after parsing.
     */
    override fun doExtractResponse(response: Response): RemoveAmbientCareReceiverResponse? {
        val body = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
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
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // The adapter is looked up from the shared JSONParser.moshi on each call. A JSON null
        // reply gives back null.
        val result = parser.moshi.adapter(RemoveAmbientCareReceiverResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson() = true
}
