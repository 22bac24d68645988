/*
 * Fetches the steps history of one care receiver through the
 * GetAmbientCareReceiverStepsHistoryList action and maps the JSON reply with the shared Moshi
 * instance. The constructor posts the id. doExtractResponse reads the whole body as UTF-8 text,
 * logs it only in debug builds and parses it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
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

class GetAmbientCareReceiverStepsHistoryListRequest(userId: Int, careReceiverId: Int) :
    BaseTokenRequest<GetAmbientCareReceiverStepsHistoryListResponse>(userId) {

    override fun getAction(): String = "GetAmbientCareReceiverStepsHistoryList"

    /**
     * Readers and stream close before parsing and the response after it. Dropped line breaks do
     * not change valid JSON, empty text makes Moshi throw, and a literal null returns null.
     */
    override fun doExtractResponse(response: Response): GetAmbientCareReceiverStepsHistoryListResponse? {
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
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(GetAmbientCareReceiverStepsHistoryListResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean = true

    init {
        // Unlike the fence list request, the id is not kept, so the parsed response carries only
        // what the body holds.
        setIntPostData("CareReceiverId", careReceiverId)
    }
}
