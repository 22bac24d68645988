/*
 * Builds the token-authenticated GetPendingLogTransferId web service call and turns its reply into
 * a GetPendingLogTransferIdResponse. The id goes straight to BaseTokenRequest, and no post data is
 * added here. doExtractResponse reads the whole body as UTF-8 text, closes the streams, logs the
 * raw JSON in debug builds and then parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.request

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response.GetPendingLogTransferIdResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class GetPendingLogTransferIdRequest(
    id: Int
) : BaseTokenRequest<GetPendingLogTransferIdResponse>(id) {

    override fun getAction(): String {
        return "GetPendingLogTransferId"
    }

    override fun doExtractResponse(response: Response): GetPendingLogTransferIdResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine drops line endings, so a body spread over several lines becomes one string;
            // JSON stays valid because newlines only occur between its tokens.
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
        // Moshi returns null only when the body is the literal null, and throws instead on empty
        // or malformed text.
        val result = parser.moshi.adapter(GetPendingLogTransferIdResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }

}
