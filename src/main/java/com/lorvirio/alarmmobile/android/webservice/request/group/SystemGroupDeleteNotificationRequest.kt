/*
 * Parses the reply to a SystemGroupDeleteNotification call into a DeleteNotificationResponse. The
 * constructor takes no arguments and passes group id 0 to SystemGroupRequest. This class sets no
 * post data of its own; it supplies only the action name and the JSON parsing.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.DeleteNotificationResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * The constructor is protected and fixes the system group id at 0.
 */
class SystemGroupDeleteNotificationRequest protected constructor() : SystemGroupRequest<DeleteNotificationResponse>(0) {

    override fun getAction(): String {
        return "SystemGroupDeleteNotification"
    }

    override fun doExtractResponse(response: Response): DeleteNotificationResponse? {
        // The body is consumed as a byte stream, so it can be read only once.
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        // Decoding is fixed to UTF-8, regardless of the response's declared charset.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Line terminators are dropped, so the JSON handed to Moshi has its lines joined with
            // no separator.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        // Raw JSON is logged only when the build config reports a debug build.
        if (debug) {
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(DeleteNotificationResponse::class.java).fromJson(json)
        // The response is closed after parsing, once the text has already been copied into json.
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
