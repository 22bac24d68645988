/*
 * Pauses one notification within a system group. The notification's id and type are sent as post
 * data, and the JSON reply is parsed into a PauseNotificationResponse. SystemGroupRequest receives
 * the group id, so the request carries three identifiers in all.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class SystemGroupPauseNotificationRequest(systemGroupId: Int,
                                          notificationId: Long,
                                          notificationType: Int
) : SystemGroupRequest<PauseNotificationResponse>(systemGroupId) {

    init {
        // Both numbers are sent as decimal strings: id 42L becomes "42" and type 3 becomes "3".
        setPostData("NotificationId", notificationId.toString())
        setPostData("NotificationType", notificationType.toString())
    }

    override fun getAction(): String {
        // The action name tells the server which operation the post data belongs to.
        return "SystemGroupPauseNotification"
    }

    override fun doExtractResponse(response: Response): PauseNotificationResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        // Decoding is always UTF-8, regardless of the response headers.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines from readLine arrive without their terminators and are appended back to back.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            // Raw JSON is written to the log only in debug builds.
            BaseLogger.pi(json)
        }
        // A body holding the JSON literal null makes result null.
        val result = JSONParser.moshi.adapter(PauseNotificationResponse::class.java).fromJson(json)
        // The response is closed only after the body has been copied and parsed.
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
