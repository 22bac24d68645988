/*
 * Response parsers for subscription changes share this base. parseAttributes runs the superclass
 * attribute parsing first and then records the updated flag. parseInnerNode sends one element name
 * to the list parser and every other name to the superclass.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.response.BaseNotificationSubscriptionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Extends BaseResponseParser with support for the "nu" attribute and the "nssl" element.
 * @param <T> extends BaseNotificationSubscriptionResponse
 */
public abstract class BaseNotificationSubscriptionResponseParser<T extends BaseNotificationSubscriptionResponse> extends BaseResponseParser<T> {

    @Override
    protected void parseAttributes(T response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // A missing attribute yields false.
        response.setNotificationsUpdated(getBoolean(parser, "nu", false));
    }

    @Override
    protected void parseInnerNode(String name, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        switch (name) {
            case "nssl":
                // For each occurrence of the element, a new list parser reads the nested items
                // from the current parser position.
                response.setUpdatedNotifications(new NotificationSubscriptionListParser().parse(parser));
                break;
            default:
                super.parseInnerNode(name, response, parser);
        }
    }
}
