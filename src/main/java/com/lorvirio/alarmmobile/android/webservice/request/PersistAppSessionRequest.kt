/*
 * Sends the PersistAppSession action with no extra post fields and takes the reply as JSON,
 * because useJson returns true. doExtractResponse collects the body text, logs it in debug builds
 * and turns it into PersistAppSessionResponse through Moshi.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.PersistAppSessionResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Request to persist the user's app session.
 */
class PersistAppSessionRequest(
    id: Int) : BaseTokenRequest<PersistAppSessionResponse>(id,
    false,
    false) {
    override fun getAction(): String {
        return "PersistAppSession"
    }

    override fun useJson(): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): PersistAppSessionResponse? {
        val entityStream = response.body?.byteStream()
        val parser = JSONParser
        // The debug flag is read once and only controls whether the raw JSON is passed to
        // BaseLogger.pi.
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(entityStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            builder.append(line)
        }
        entityStream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            BaseLogger.pi(json)
        }
        val model = parser.moshi.adapter(PersistAppSessionResponse::class.java).fromJson(json)
        response.close()
        return model
    }
}
