/*
 * Token-authenticated request for the entry and exit delays of one partition, sent as JSON under
 * the action name returned below. Extracting the response reads the whole body as UTF-8 text, logs
 * it in debug builds, parses it with Moshi into GetEntryExitDelayResponse and then closes the
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetEntryExitDelayRequest(partitionId: Int) : BaseTokenRequest<GetEntryExitDelayResponse>(partitionId) {
    override fun getAction(): String {
        return "GetEntryExitDelay"
    }

    override fun useJson(): Boolean {
        return true
    }

    override fun doExtractResponse(response: Response): GetEntryExitDelayResponse? {
        var inputStream: InputStream? = null
        if (response.body != null) {
            inputStream = response.body!!.byteStream()
        }

        val isDebug = getBuildConfigHelper().isDebug

        // The body is decoded as UTF-8 regardless of any charset the server declares.
        val inReader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufReader = BufferedReader(inReader)

        val lineBuilder = StringBuilder()
        var nextLine: String?

        // Reading stops at the end of the stream
        do {
            nextLine = bufReader.readLine()
            if (nextLine == null) {
                break
            }
            // readLine strips line breaks, so lines are joined with nothing between them; JSON
            // needs no whitespace between tokens to parse.
            lineBuilder.append(nextLine)
        } while (true)

        // The stream and readers are closed before parsing because the whole text is already in
        // memory.
        inputStream?.close()
        inReader.close()
        bufReader.close()

        val jsonText = lineBuilder.toString()
        if (isDebug) {
            BaseLogger.pi(jsonText)
        }
        // fromJson returns null when the body is the JSON literal null, which is why this method's
        // result is nullable.
        val result = JSONParser.moshi.adapter(GetEntryExitDelayResponse::class.java).fromJson(jsonText)

        response.close()

        return result
    }
}
