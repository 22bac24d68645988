/*
 * Asks the server for a user's family circle notification subscribers and turns the JSON reply
 * into a GetFamilyCircleNotificationSubscribersResponse. The base token request is built with the
 * user id only, and no extra post data is added. getAction names the server action and useJson
 * reports true. doExtractResponse then reads the whole body into a string, logs it in debug
 * builds, hands it to the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleNotificationSubscribersResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Get Family Circle Notification Subscribers Request.
 *
 * Retrieves the family circle notification subscribers.
 */
class GetFamilyCircleNotificationSubscribersRequest(
    userId: Int
) : BaseTokenRequest<GetFamilyCircleNotificationSubscribersResponse>(userId) {

    override fun getAction(): String = "GetFamilyCircleNotificationSubscribers"

    override fun doExtractResponse(response: Response): GetFamilyCircleNotificationSubscribersResponse? {
        val body = response.body
        val stream: InputStream? = body?.byteStream()
        val parser = JSONParser
        val debug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reads until the end of the stream
        while (true) {
            // readLine drops line terminators, so a reply spread over several lines is joined into
            // one string with no separators. This does not change the JSON, because whitespace
            // between JSON tokens carries no meaning.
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
        // Moshi returns null when the body is the JSON literal null, and that null is passed
        // straight back to the caller.
        val result = parser.moshi.adapter(GetFamilyCircleNotificationSubscribersResponse::class.java).fromJson(json)
        response.close()
        return result
    }

    override fun useJson(): Boolean {
        return true
    }
}
