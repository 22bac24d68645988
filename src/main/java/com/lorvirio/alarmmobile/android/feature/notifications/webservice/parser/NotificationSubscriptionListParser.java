/*
 * Parses a list of subscriptions. It names the repeated child element for ArrayListParser and
 * delegates each occurrence to a fresh NotificationSubscriptionItemParser. The response parser
 * base uses it for the nested list element.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationSubscriptionListParser extends ArrayListParser<NotificationSubscription> {

    @Override
    protected String getListElementName() {
        return "nsi";
    }

    @Override
    protected NotificationSubscription doParseListElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new NotificationSubscriptionItemParser().parse(parser);
    }
}
