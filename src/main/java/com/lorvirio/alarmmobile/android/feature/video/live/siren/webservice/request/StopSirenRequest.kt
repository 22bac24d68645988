/*
 * Sends the ManualSirenStop action for one device through BaseDeviceIdTokenRequest, in the same
 * way as the start request, and parses the reply into a StopSirenResponse. The body is buffered
 * into one string, printed when the build is a debug build, and decoded with the shared Moshi
 * instance; the response is closed only after parsing returns.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.StopSirenResponse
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

class StopSirenRequest(id: Int, deviceId: Int) : BaseDeviceIdTokenRequest<StopSirenResponse>(
    id,
    deviceId
) {
    override fun getAction() = "ManualSirenStop"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): StopSirenResponse? {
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
            // Reading stops at the end of the stream, and the lines are concatenated with no
            // separator.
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
        // A body that is just null gives a null result rather than an exception.
        val result = parser.moshi.adapter(StopSirenResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson() = true

}
