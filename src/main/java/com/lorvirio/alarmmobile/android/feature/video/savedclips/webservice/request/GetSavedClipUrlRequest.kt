/*
 * Builds the GetSavedClipUrl call that asks for the location of a saved clip's video file. The
 * clip id is passed straight to the BaseSavedClipRequest constructor, and this class sets no post
 * data itself. It names the action, enables JSON, and turns the reply body into a
 * GetSavedClipUrlResponse by reading it fully as UTF-8 text and parsing it with Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseSavedClipRequest
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Request class to obtain
 * the URL of the file
 * containing the clip's video data
 *
 * @param requestId Unique integer identifying the request within a collection of related requests
 */
class GetSavedClipUrlRequest(requestId: Int, clipId: Long) : BaseSavedClipRequest<GetSavedClipUrlResponse>(requestId, clipId) {

    override fun useJson(): Boolean = true

    override fun getAction(): String = "GetSavedClipUrl"

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetSavedClipUrlResponse? {

        val inputStream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug

        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads lines until the end of the stream
        while (true) {
            // Reading stops when readLine returns null at the end of the stream, and each line is
            // appended without its terminator.
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()

        val jsonString = builder.toString()
        if (debug) {
            BaseLogger.pi(jsonString)
        }

        // A JSON null body yields a null result rather than an exception.
        val parsedResponse =
            JSONParser.moshi.adapter(GetSavedClipUrlResponse::class.java)
                .fromJson(jsonString)
        response.close()

        return parsedResponse
    }
}
