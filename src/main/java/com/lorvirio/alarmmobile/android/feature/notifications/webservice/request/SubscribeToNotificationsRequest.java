/*
 * Builds a token request that posts a customer's notification subscriptions and unsubscriptions to
 * the "SubscribeToNotifications" action. Each list is turned into XML by asXML and sent under its
 * own field name. The server's XML reply goes to a new SubscribeToNotificationsResponseParser,
 * whose result becomes the typed response.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.request;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.SubscribeToNotificationsResponseParser;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.SubscribeToNotificationsResponse;
import com.lorvirio.alarmmobile.android.util.NotificationsExtensionsKt;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubscribeToNotificationsRequest extends BaseTokenRequest<SubscribeToNotificationsResponse> {

    @Override
    protected SubscribeToNotificationsResponse doParseXml(XmlPullParser xmlPullParser) throws XmlPullParserException,
            IOException {
        // A new parser is made for every reply, so nothing from one parse is reused in the next.
        final SubscribeToNotificationsResponseParser subscribeToNotificationsResponseParser = new
                SubscribeToNotificationsResponseParser();
        return subscribeToNotificationsResponseParser.parse(xmlPullParser);
    }

    public SubscribeToNotificationsRequest(int customerId, List<NotificationSubscription> subscriptions,
                                           List<NotificationSubscription>
                                                   unsubscriptions) {
        super(customerId);

        // Both fields are set on every request, even when the caller wants only one kind of
        // change. What an empty or null list turns into is decided by asXML.
        setPostData("NotificationSubscriptionsList", NotificationsExtensionsKt.asXML(subscriptions));
        setPostData("NotificationUnsubscriptionsList", NotificationsExtensionsKt.asXML(unsubscriptions));
    }

    @Override
    protected String getAction() {
        return "SubscribeToNotifications";
    }
}
