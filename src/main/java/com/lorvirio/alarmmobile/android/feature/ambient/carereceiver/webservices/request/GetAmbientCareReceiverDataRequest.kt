/*
 * Asks the server for one care receiver's ambient data under the "GetAmbientCareReceiverData"
 * action, posting only the CareReceiverId. The request is marked as JSON, and doExtractResponse
 * turns the body into an AmbientCareReceiverDataResponse with the shared Moshi instance from
 * JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetAmbientCareReceiverDataRequest(
    customerId: Int,
    careReceiverId: Int
) : BaseTokenRequest<AmbientCareReceiverDataResponse>(customerId) {

    init {
        setPostData("CareReceiverId", careReceiverId.toString())
    }

    override fun getAction(): String {
        return "GetAmbientCareReceiverData"
    }

    /**
     * The body is read as UTF-8 and its lines are joined with no separator, so line breaks never
     * reach the parser.
     */
    override fun doExtractResponse(response: Response): AmbientCareReceiverDataResponse? {
        val inputStream : InputStream? = response.body?.byteStream()
        // The debug flag is read once, up front, and only decides whether the raw JSON is logged.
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
            // For example, a body split into the lines {"a": and 1} arrives as {"a":1}, which is
            // still valid JSON.
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // Moshi maps the joined text to the response type; a body holding only the JSON literal
        // null gives a null result, and the return type allows that null.
        val parsedResponse = JSONParser.moshi.adapter(AmbientCareReceiverDataResponse::class.java).fromJson(json)
        response.close()
        return parsedResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
