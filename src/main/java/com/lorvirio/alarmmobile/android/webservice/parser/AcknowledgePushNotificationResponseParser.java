/*
 * Parses the acknowledge-push-notification reply into an AcknowledgePushNotificationResponse,
 * letting the base response parser read it once given the root element name.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcknowledgePushNotificationResponseParser extends BaseResponseParser<AcknowledgePushNotificationResponse> {
    @Override
    protected AcknowledgePushNotificationResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        AcknowledgePushNotificationResponse response = new AcknowledgePushNotificationResponse();
        // The response is created first so parseResponse can fill it in place; the root element
        // must be named apnr.
        parseResponse("apnr", response, parser);
        return response;
    }
}
