/*
 * Requests a system group's push notification settings and parses the JSON reply into a
 * GetPushNotificationSettingsResponse. The class is open. The three Uber request classes extend
 * it, changing only the action name and adding post data. They keep this parsing and the
 * GetUpdatedNotifications key.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Subclasses pass their own value, or false, for getUpdatedNotifications.
 */
open class SystemGroupGetPushNotificationSettingsRequest(systemGroupId: Int, getUpdatedNotifications: Boolean) : SystemGroupRequest<GetPushNotificationSettingsResponse>(systemGroupId) {

    init {
        // Superclass init blocks run before subclass ones, so this key is set before any key a
        // subclass adds.
        setPostData("GetUpdatedNotifications", getUpdatedNotifications.toString())
    }

    /**
     * Subclasses override only this, so their replies are still parsed as
     * GetPushNotificationSettingsResponse.
     */
    override fun getAction(): String {
        return "GetSystemGroupPushNotificationSettings"
    }

    override fun doExtractResponse(response: Response): GetPushNotificationSettingsResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        // The stream is decoded as UTF-8 whatever the server declares.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine drops line breaks, so lines are concatenated directly.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            // Raw JSON is logged only in debug builds.
            BaseLogger.pi(json)
        }
        val result = JSONParser.moshi.adapter(GetPushNotificationSettingsResponse::class.java).fromJson(json)
        // Closed only after parsing has finished with the copied text.
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
