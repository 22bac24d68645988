/*
 * Sends the GetRTSList action and decodes its JSON reply. doExtractResponse reads the whole body
 * as UTF-8 text, prints it in debug builds, and then turns it into a GetRTSListResponse with the
 * shared Moshi instance. Customer id, incremental flag and dummy-data flag go straight to
 * BaseTokenRequest, and useJson reports true.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.request

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response.GetRTSListResponse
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

class GetRTSListRequest(
    customerId: Int,
    isIncremental: Boolean,
    useDummyData: Boolean
) : BaseTokenRequest<GetRTSListResponse>(
    customerId,
    isIncremental,
    useDummyData
) {
    override fun getAction(): String {
        return "GetRTSList"
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetRTSListResponse? {
        val body: ResponseBody? = response.body

        val `is`: InputStream? = body?.byteStream()
        // Read before parsing, so the raw JSON text is printed only when the build is a debug
        // build.
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(`is`, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Lines are joined without separators; reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }

        // The streams are closed once the text is fully buffered, while the HTTP response itself
        // is closed only after Moshi has parsed the string.
        `is`?.close()
        reader.close()
        bufferedReader.close()

        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        // A missing required property makes the adapter throw instead of returning a partly filled
        // object.
        val result = JSONParser.moshi.adapter(GetRTSListResponse::class.java).fromJson(jsonString)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
