/*
 * Fetches the ambient care receiving settings for one care receiver through the
 * "GetAmbientCareReceivingSettings" action, with CareReceiverId as the only POST field. The reply
 * is JSON and is decoded into GetAmbientCareReceivingSettingsResponse; the body is read the same
 * way as in GetAmbientCareReceiverDataRequest, step for step.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetAmbientCareReceivingSettingsRequest(
    customerId: Int,
    careReceiverId: Int
) : BaseTokenRequest<GetAmbientCareReceivingSettingsResponse>(customerId) {

    init {
        // The id is turned into text with toString before it is added as POST data.
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String {
        return "GetAmbientCareReceivingSettings"
    }

    /**
     * Uses the same read as the other JSON requests here: UTF-8, newlines removed, and reading
     * stops at the end of the stream.
     */
    override fun doExtractResponse(response: Response): GetAmbientCareReceivingSettingsResponse? {
        val inputStream : InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader : Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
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
        // The input stream, the reader and the buffered reader are closed before decoding, since
        // the whole body is already held in the builder.
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // Logs the full raw body only in debug builds.
        if (isDebug) {
            BaseLogger.pi(json)
        }
        val parsedResponse = JSONParser.moshi.adapter(GetAmbientCareReceivingSettingsResponse::class.java).fromJson(json)
        response.close()
        return parsedResponse
    }

    /**
     * Returns true, matching the JSON decoding done in doExtractResponse.
     */
    override fun useJson(): Boolean {
        return true
    }

}
