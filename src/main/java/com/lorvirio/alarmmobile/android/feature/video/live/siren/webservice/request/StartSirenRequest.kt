/*
 * Sends the ManualSirenStart action for one device, with the device id and token added by
 * BaseDeviceIdTokenRequest, and parses the reply into a StartSirenResponse. The body is read line
 * by line as UTF-8, joined without newlines, logged only in debug builds and handed to the shared
 * Moshi adapter; the stream and both readers are closed after reading, and the response is closed
 * after parsing.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StartSirenResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response
import okhttp3.ResponseBody

class StartSirenRequest(id: Int, deviceId: Int) :
    BaseDeviceIdTokenRequest<StartSirenResponse>(
        id,
        deviceId
    ) {
    override fun getAction() = "ManualSirenStart"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): StartSirenResponse? {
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
            // A null line is the end of the stream.
            if (line == null) {
                break
            }
            // Dropping newlines leaves JSON unchanged in meaning, because line breaks there are
            // only whitespace between tokens.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        // The order of these closes does not matter: both readers wrap the same stream, and
        // closing an already closed stream has no effect.
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // A null result means the body was the JSON literal null, so callers must handle it.
        val result = parser.moshi.adapter(StartSirenResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson() = true

}
