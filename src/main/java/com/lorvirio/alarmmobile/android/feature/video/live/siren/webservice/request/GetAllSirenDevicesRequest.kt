/*
 * Builds the token-authenticated request for the GetAllSirenDevices action and turns its body into
 * a GetAllSirenDeviceResponse. doExtractResponse reads the whole body as UTF-8 text, logs it in
 * debug builds, then parses it with the shared Moshi instance from JSONParser, closing the stream,
 * the readers and the response along the way.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.GetAllSirenDeviceResponse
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
import okhttp3.ResponseBody

class GetAllSirenDevicesRequest(id: Int) :
    BaseTokenRequest<GetAllSirenDeviceResponse>(id) {
    override fun getAction() = "GetAllSirenDevices"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetAllSirenDeviceResponse? {
        val body: ResponseBody? = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            // Lines are joined with no separator, so the parsed text has the newlines removed.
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
            // The raw JSON is printed only when the build helper reports a debug build.
            BaseLogger.pi(json)
        }
        // fromJson yields null when the body is the JSON literal null, which is why the return
        // type is nullable; malformed JSON throws instead.
        val result = parser.moshi.adapter(GetAllSirenDeviceResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson() = true
}
