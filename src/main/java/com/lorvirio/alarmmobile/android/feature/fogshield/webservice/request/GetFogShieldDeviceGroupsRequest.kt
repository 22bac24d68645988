/*
 * Turns the response to the GetFogShieldDeviceGroups action into a
 * GetFogShieldDeviceGroupsResponse. doExtractResponse reads the whole body as UTF-8 text into one
 * string, logs that text in debug builds, and parses it with the Moshi instance held by
 * JSONParser. It closes the streams and then the response only after the string is complete, so
 * the body is read once and then parsed.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.webservice.request

import com.lorvirio.alarmmobile.android.feature.fogshield.webservice.response.GetFogShieldDeviceGroupsResponse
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

/**
 * Requests the FogShield device groups.
 */
class GetFogShieldDeviceGroupsRequest
protected constructor() : BaseTokenRequest<GetFogShieldDeviceGroupsResponse>(0) {

    override fun getAction(): String {
        return "GetFogShieldDeviceGroups"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetFogShieldDeviceGroupsResponse {
        // A response without a body gives a null stream here.
        val inputStream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the body
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        // Lines are joined with no separator, so a JSON body spread over several lines still
        // parses as one text.
        val json = builder.toString()
        // The raw body is logged only when the build config helper reports a debug build.
        if (isDebug) {
            BaseLogger.pi(json)
        }
        // Moshi picks the adapter registered for the class. A body holding only the JSON literal
        // null parses to null, and the cast below then throws instead of returning null.
        val result = parser.moshi.adapter(GetFogShieldDeviceGroupsResponse::class.java).fromJson(json)
        // The response is closed only after parsing, so a parse error thrown above skips this
        // call.
        response.close()
        return result as GetFogShieldDeviceGroupsResponse
    }

    override fun useJson(): Boolean {
        return true
    }

}
