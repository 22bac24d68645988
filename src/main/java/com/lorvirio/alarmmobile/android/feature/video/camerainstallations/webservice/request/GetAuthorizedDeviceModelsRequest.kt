/*
 * Requests the authorized device models and turns the JSON body into a
 * GetAuthorizedDeviceModelsResponse. The base token request gets the action name and is told to
 * use JSON. doExtractResponse reads the whole body as UTF-8 text, logs it only in debug builds and
 * parses it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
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
 * Gets AuthorizedDeviceModels.
 *
 */
class GetAuthorizedDeviceModelsRequest(requestId: Int) :
        BaseTokenRequest<GetAuthorizedDeviceModelsResponse>(requestId) {

    override fun getAction(): String = "GetAuthorizedDeviceModels"

    override fun useJson(): Boolean = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetAuthorizedDeviceModelsResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines are appended without newlines. JSON forbids raw line breaks inside strings, so
            // only whitespace between tokens is lost.
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val inputString = builder.toString()
        if (isDebug) {
            BaseLogger.pi(inputString)
        }

        // fromJson returns null when the body is the JSON literal null, and that becomes this
        // method's nullable result.
        val result = JSONParser.moshi.adapter(GetAuthorizedDeviceModelsResponse::class.java).fromJson(inputString)
        response.close()
        return result
    }
}
