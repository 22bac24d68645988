/*
 * Creates a default notification of the given type for one device. BaseDeviceIdTokenRequest posts
 * the token and DeviceId, and this class adds notificationType, its action name and its parser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.CreateDefaultNotificationResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreateDefaultNotificationRequest extends BaseDeviceIdTokenRequest<CreateDefaultNotificationResponse> {
    public CreateDefaultNotificationRequest(int tokenId, int deviceId, int notificationType) {
        super(tokenId, deviceId);

        // This key is lower camel case, unlike the capitalised post field names used elsewhere, so
        // keep it exactly as written.
        setPostData("notificationType", String.valueOf(notificationType));
    }

    @Override
    protected CreateDefaultNotificationResponse doParseXml(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        return new CreateDefaultNotificationResponseParser().parse(pullParser);
    }

    @Override
    protected String getAction() {
        return "CreateDefaultNotification";
    }
}
