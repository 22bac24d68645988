/*
 * Builds the GetDroneMissions JSON request for a device and token. It turns the HTTP body into a
 * GetDroneMissionsResponse by reading it as UTF-8 text, logging it in debug builds and parsing it
 * with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetDroneMissionsRequest(deviceId: Int, token: Int) : BaseDeviceIdTokenRequest<GetDroneMissionsResponse>(deviceId, token) {

    override fun getAction(): String {
        return "GetDroneMissions"
    }

    override fun useJson(): Boolean = true

    override fun doExtractResponse(response: Response): GetDroneMissionsResponse? {
        val stream = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug()
        val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        // readLine strips line breaks, so lines are joined with nothing between them; JSON stays
        // valid because line breaks can only sit as whitespace between tokens.
        val builder = StringBuilder()
        // Reading stops at the end of the body.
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
        // The parsed result is returned as is, and the response is closed only after parsing.
        val result = JSONParser.moshi.adapter(GetDroneMissionsResponse::class.java).fromJson(json)
        response.close()
        return result
    }
}
