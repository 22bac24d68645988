/*
 * Builds the UploadLogFile token request, which sends a log file with its transfer metadata, and
 * parses the JSON reply into an UploadLogFileResponse. The init block sets the transferId,
 * deviceUid and transferType post fields, and createHttpRequest replaces the default request with
 * one built around logFile. The reply is handled as in GetPendingLogTransferIdRequest: it is read
 * line by line into one string, logged in debug builds and parsed with the shared Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.request

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response.UploadLogFileResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Request
import okhttp3.Response

class UploadLogFileRequest(
    id: Int,
    transferId: Int,
    deviceUid: String,
    transferType: Int,
    private val logFile: File
) : BaseTokenRequest<UploadLogFileResponse>(id) {

    override fun getAction(): String {
        return "UploadLogFile"
    }

    /**
     * The init block runs after the BaseTokenRequest constructor, so the fields are set on an
     * already built base request. transferId is sent as text, for example 42 becomes "42", while
     * transferType goes through the int setter.
     */
    init {
        setPostData("transferId", transferId.toString())
        setPostData("deviceUid", deviceUid)
        setIntPostData("transferType", transferType)
    }

    /**
     * The url is passed on unchanged, null included, and the file travels with the post fields
     * that init set.
     */
    override fun createHttpRequest(url: String?): Request {
        return createHttpRequestWithFile(url, logFile)
    }

    override fun doExtractResponse(response: Response): UploadLogFileResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug()
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // Line endings are dropped here as well, so a reply split over several lines is parsed
            // as one joined string.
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
        val result = parser.moshi.adapter(UploadLogFileResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
