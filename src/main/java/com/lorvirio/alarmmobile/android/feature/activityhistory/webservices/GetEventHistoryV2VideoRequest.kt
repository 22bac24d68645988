package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Event History request whose response is parsed as [GetEventHistoryV2VideoResponse]
 */
class GetEventHistoryV2VideoRequest(params: EventHistoryRequestParams) :
        GetEventHistoryV2Request(params) {

    /**
     * Reads the whole body into one string and logs it only in debug builds. It then parses the
     * string as the video response.
     */
    override fun doExtractResponse(response: Response): GetEventHistoryV2VideoResponse {

        var isStream: InputStream? = null

        val body = response.body
        if (body != null) {
            isStream = body.byteStream()
        }

        val parser = JSONParser
        val debugResponse = getBuildConfigHelper().isDebug

        //Read in the stream and return a JSON string.
        val jsonInputStream = StringBuilder()

        val `in` = InputStreamReader(isStream, Charset.forName("UTF-8"))
        val reader = BufferedReader(`in`)
        while (true) {
            val line = reader.readLine()
            if (line == null) {
                break
            }
            jsonInputStream.append(line)
        }
        isStream?.close()
        `in`.close()
        reader.close()
        val jsonString = jsonInputStream.toString()
        if (debugResponse) {
            BaseLogger.pi(jsonString)
        }
        //End reading in the stream and converting to a JSON string.

        //Parse the JSON string response into proper response object for Eventhistory
        val responseObject = parser.moshi.adapter(GetEventHistoryV2VideoResponse::class.java).fromJson(jsonString)

        // The response is closed only after its body has been fully read and parsed.
        response.close()

        // fromJson returns null for a body that is JSON null, and this cast then throws instead of
        // returning null.
        return responseObject as GetEventHistoryV2VideoResponse
    }
}
