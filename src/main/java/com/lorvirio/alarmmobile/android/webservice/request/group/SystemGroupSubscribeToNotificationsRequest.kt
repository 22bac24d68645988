/*
 * Subscribes to and unsubscribes from notifications for a system group in one call. Both lists are
 * turned into XML with asXML and sent as post data. The server's reply is read as JSON and parsed
 * into a SubscribeToNotificationsResponse. The post data is XML text, while the reply is handled
 * as JSON.
 */
package com.lorvirio.alarmmobile.android.webservice.request.group

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse
import com.lorvirio.alarmmobile.android.util.asXML
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

class SystemGroupSubscribeToNotificationsRequest(systemGroupId: Int,
                                                 subscribedNotifications: List<NotificationSubscription>,
                                                 unsubscribedNotifications: List<NotificationSubscription>
) : SystemGroupRequest<SubscribeToNotificationsResponse>(systemGroupId) {

    init {
        // Both keys are set on every construction, whether or not a list is empty; the XML format
        // comes from asXML.
        setPostData("NotificationSubscriptionsList", subscribedNotifications.asXML())
        // The unsubscriptions travel under their own key, separate from the subscriptions.
        setPostData("NotificationUnsubscriptionsList", unsubscribedNotifications.asXML())
    }

    override fun getAction(): String {
        return "SystemGroupSubscribeToNotifications"
    }

    override fun doExtractResponse(response: Response): SubscribeToNotificationsResponse? {
        val stream: InputStream? = response.body?.byteStream()
        val debug = getBuildConfigHelper().isDebug
        // The body is decoded as UTF-8, whatever charset the headers name.
        val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // readLine removes line breaks, so the collected text is the body's lines joined end
            // to end.
            builder.append(line)
        }
        stream?.close()
        reader.close()
        bufferedReader.close()
        val json = builder.toString()
        if (debug) {
            // Raw JSON is logged only for debug builds.
            BaseLogger.pi(json)
        }
        // The result is null when the body is the JSON literal null.
        val result = JSONParser.moshi.adapter(SubscribeToNotificationsResponse::class.java).fromJson(json)
        // The response is closed after parsing, since the text has already been copied out.
        response.close()
        return result
    }

    override fun useJson(): Boolean = true
}
