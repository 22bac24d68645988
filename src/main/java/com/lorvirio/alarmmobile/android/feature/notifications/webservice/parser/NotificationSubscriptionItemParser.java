/*
 * Builds one NotificationSubscription from the attributes of the current XML element. doParse
 * starts from an empty object and fills each field from a short attribute name, each read with a
 * default value.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationStateEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationSubscriptionItemParser extends BaseParser<NotificationSubscription> {

    @Override
    protected NotificationSubscription doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // parseAttributes is protected, so a subclass can override it to read more attributes
        // while reusing doParse.
        NotificationSubscription notificationSubscription = NotificationSubscription.Companion.getEmptyObject();
        parseAttributes(notificationSubscription, parser);
        return notificationSubscription;
    }

    protected void parseAttributes(NotificationSubscription notificationSubscription, XmlPullParser parser) {
        notificationSubscription.setName(this.getString(parser, "n", ""));
        // A missing id becomes -1, which the adapter's removal treats like any other id of zero or
        // less.
        notificationSubscription.setNotificationId(this.getLong(parser, "ni", -1L));
        notificationSubscription.setNotificationType(this.getInteger(parser, "nt", -1));
        notificationSubscription.setDescription(this.getString(parser, "d", ""));
        notificationSubscription.setEditUrl(this.getString(parser, "eu", ""));
        notificationSubscription.setNotificationState(NotificationStateEnum.fromInt(this.getInteger(parser, "nst", 0)));
        // The subscribed flag defaults to false; the adapter copies it into the row's checked flag
        // when an update replaces a row.
        notificationSubscription.setSubscribed(this.getBoolean(parser, "s", false));
        notificationSubscription.setNumRecipients(this.getInteger(parser, "nr", 0));
        notificationSubscription.setReadOnly(this.getBoolean(parser, "ro", false));
        notificationSubscription.setCanBeDeleted(this.getBoolean(parser, "cbd", false));
        notificationSubscription.setCanBePaused(this.getBoolean(parser, "cbp", false));
    }

}
