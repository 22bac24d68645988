/*
 * Builds the token-authenticated "GetPushNotificationSettings" call. It posts one boolean and
 * keeps an XML root tag name, which it hands to the parser when the reply arrives. Both shorter
 * constructors chain to the three-argument one, the only place that sets the field and adds post
 * data.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetPushNotificationSettingsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A get push notification settings request.
 */
public class GetPushNotificationSettingsRequest extends BaseTokenRequest<GetPushNotificationSettingsResponse> {

    /**
     * Set once at construction and passed to every GetPushNotificationSettingsResponseParser this
     * request creates.
     */
    private final String mXmlRootTag;

    public GetPushNotificationSettingsRequest(int storedToken, boolean getUpdatedNotifications) {
        // Supplies the fixed root tag "gpnsr" as the default.
        this(storedToken, getUpdatedNotifications, "gpnsr");
    }
    public GetPushNotificationSettingsRequest(int storedToken, String xmlRootTag) {
        // Always sends GetUpdatedNotifications as "false" while letting the caller choose the root
        // tag.
        this(storedToken, false, xmlRootTag);
    }

    public GetPushNotificationSettingsRequest(int storedToken, boolean getUpdatedNotifications, String xmlRootTag) {
        super(storedToken);

        mXmlRootTag = xmlRootTag;

        setPostData("GetUpdatedNotifications", Boolean.toString(getUpdatedNotifications));
    }

    @Override
    protected GetPushNotificationSettingsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetPushNotificationSettingsResponseParser(mXmlRootTag).parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetPushNotificationSettings";
    }


}
