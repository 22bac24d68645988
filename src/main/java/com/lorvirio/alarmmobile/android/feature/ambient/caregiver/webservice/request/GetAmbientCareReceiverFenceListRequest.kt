/*
 * Fetches the fence list of one care receiver through the GetAmbientCareReceiverFenceList action
 * and parses the JSON reply with the shared Moshi instance. The id is kept as a property so that,
 * after parsing, it can be written onto the response, and the parsed result then carries the id it
 * was requested for.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverFenceListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class GetAmbientCareReceiverFenceListRequest(
    userId: Int,
    private val careReceiverId: Int
) : BaseTokenRequest<GetAmbientCareReceiverFenceListResponse>(userId) {

    override fun getAction(): String = "GetAmbientCareReceiverFenceList"

    override fun doExtractResponse(response: Response): GetAmbientCareReceiverFenceListResponse? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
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
        val text = builder.toString()
        if (debug) {
            BaseLogger.pi(text)
        }
        val json = JSONParser.moshi.adapter(GetAmbientCareReceiverFenceListResponse::class.java).fromJson(text)
        response.close()
        // The safe call leaves a null result null. Otherwise the request's id overwrites whatever
        // value parsing left, so request 42 gives careReceiverId 42 even if the body held another
        // number.
        json?.careReceiverId = this.careReceiverId
        return json
    }

    override fun useJson(): Boolean = true

    init {
        setIntPostData("CareReceiverId", careReceiverId)
    }
}
