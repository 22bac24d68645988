/*
 * Sends a token request that pauses one push notification, and parses the XML reply with
 * PauseNotificationResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.PauseNotificationResponseParser
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.PauseNotificationResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 *
 * Request to pause a notification
 *
 */
class PauseNotificationRequest(customerId: Int, pushNotificationId: Long, notificationType: Int) :
    BaseTokenRequest<PauseNotificationResponse>(customerId) {

    init {
        // Both values are posted as decimal strings, so notification 42 of type 3 posts
        // NotificationId=42 and NotificationType=3.
        setPostData("NotificationId", pushNotificationId.toString())
        setPostData("NotificationType", notificationType.toString())
    }

    /**
     * A new parser is created for each response.
     */
    override fun doParseXml(parser: XmlPullParser): PauseNotificationResponse =
        PauseNotificationResponseParser().parse(parser)

    override fun getAction(): String = "PauseNotification"
}
