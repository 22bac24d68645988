/*
 * Asks the server for a system group's time zones, with the device's time zone sent as post data.
 * The JSON reply is read in full and parsed into a GetSystemGroupTimeZonesResponse.
 * SystemGroupRequest receives the group id; this class adds the action name, the post data and the
 * parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetSystemGroupTimeZonesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetSystemGroupTimeZonesRequest(systemGroupId: Int, deviceTimezone: String) : SystemGroupRequest<GetSystemGroupTimeZonesResponse>(systemGroupId) {

    init {
        // The time zone string is sent exactly as the caller passes it.
        setPostData("DeviceTimeZone", deviceTimezone)
    }

    override fun getAction(): String {
        return "GetSystemGroupTimeZones"
    }

    override fun doExtractResponse(response: Response): GetSystemGroupTimeZonesResponse? {
        val stream: InputStream? = response.body?.byteStream()
        // Read before parsing; it decides only whether the raw JSON is logged.
        val debug = getBuildConfigHelper().isDebug
        // Bytes are decoded as UTF-8, whatever charset the response headers declare.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine strips line breaks, so the parser receives the body's lines joined end to
            // end.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        // Moshi returns null here when the body is the JSON literal null.
        val result = JSONParser.moshi.adapter(GetSystemGroupTimeZonesResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
