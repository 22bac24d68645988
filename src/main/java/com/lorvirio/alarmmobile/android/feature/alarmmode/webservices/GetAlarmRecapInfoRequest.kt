/*
 * Builds a token request for the GetAlarmRecapInfo action that posts an alarm time, and turns the
 * HTTP response body into a GetAlarmRecapInfoResponse. The body is read fully into a string,
 * logged only in debug builds, then parsed with the shared Moshi instance from JSONParser.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/**
 * Web service call to the GetAlarmRecapInfo action.
 *
 * Responses:
 * * [GetAlarmRecapInfoResponse]
 * **/
class GetAlarmRecapInfoRequest constructor(
    alarmSystemId: Int,
    alarmTimeUtc: String
) : BaseTokenRequest<GetAlarmRecapInfoResponse>(alarmSystemId) {

    override fun getAction(): String {
        return "GetAlarmRecapInfo"
    }

    init {
        // The alarm time string is posted exactly as given, under the AlarmDateTimeUtc key.
        setPostData("AlarmDateTimeUtc", alarmTimeUtc)
    }

    override fun useJson(): Boolean {
        return true
    }

    /**
     * Body lines are joined with no separator before parsing.
     */
    override fun doExtractResponse(response: Response): GetAlarmRecapInfoResponse {
        val stream: InputStream? = response.body?.byteStream()
        // The flag is read up front so the raw JSON can be logged before parsing in debug builds.
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            // readLine drops each line terminator, so a body of '{', a newline, '"A":1', a newline
            // and '}' becomes {"A":1}, which parses to the same value.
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
        // fromJson returns null for a literal JSON null body, and the cast then throws; malformed
        // JSON throws from fromJson itself.
        val data = JSONParser.moshi.adapter(GetAlarmRecapInfoResponse::class.java).fromJson(json) as GetAlarmRecapInfoResponse
        response.close()
        return data
    }
}
