/*
 * Defines a JSON web request, built from a device id and a token id, that reads the whole HTTP
 * response body as UTF-8 text, logs it in debug builds, and parses it into a
 * GetPrimaryAssociatedVideoDeviceIdResponse with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class GetPrimaryAssociatedVideoDeviceIdRequest(deviceId: Int, tokenId: Int) :
    BaseDeviceIdTokenRequest<GetPrimaryAssociatedVideoDeviceIdResponse>(deviceId, tokenId) {

    override fun getAction() = "GetPrimaryAssociatedVideoDeviceId"

    override fun useJson() = true

    override fun doExtractResponse(response: Response): GetPrimaryAssociatedVideoDeviceIdResponse {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine strips line terminators, so the lines are joined with no newlines between
            // them; JSON stays valid because raw newlines can only sit between tokens.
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
        // The debug flag is read before parsing, so the raw body is logged even when parsing then
        // fails.
        if (debug) {
            BaseLogger.pi(json)
        }
        // A body holding the JSON literal null makes fromJson return null, and the cast on return
        // then throws instead of yielding a response.
        val result = JSONParser.moshi.adapter(GetPrimaryAssociatedVideoDeviceIdResponse::class.java).fromJson(json)
        response.close()
        return result as GetPrimaryAssociatedVideoDeviceIdResponse
    }

}
