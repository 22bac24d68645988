package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse

import org.xmlpull.v1.XmlPullParser

/**
 * Reads the SubscribeToNotifications response: the base attributes, "nu" and the updated
 * subscription list ("nssl"), as every notification subscription response; the subscription
 * succeeded when the response did ("s").
 */
class SubscribeToNotificationsResponseParser : BaseNotificationSubscriptionResponseParser<SubscribeToNotificationsResponse>() {
    /**
     * The response is read from the "stnr" element (the initials, as "pnr" of PauseNotification).
     */
    override fun doParse(parser: XmlPullParser?): SubscribeToNotificationsResponse =
        SubscribeToNotificationsResponse().apply {
            parseResponse("stnr", this, parser)
            isSubscriptionSucceeded = isSuccess
        }
}
