/*
 * Parses push notification settings into a GetPushNotificationSettingsResponse, building on the
 * notification subscription base parser. The constructor fixes the root tag for each instance,
 * gpnsr by default, so the same attribute reading can serve a reply whose root element has another
 * name. parseAttributes adds three settings after the base attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.BaseNotificationSubscriptionResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetPushNotificationSettingsResponseParser extends BaseNotificationSubscriptionResponseParser<GetPushNotificationSettingsResponse> {
    /**
     * Final and set once by either constructor. doParse passes it to parseResponse as the root
     * element to expect.
     */
    private final String mXmlRootTag;

    public GetPushNotificationSettingsResponseParser() {
        mXmlRootTag = "gpnsr";
    }

    public GetPushNotificationSettingsResponseParser(String xmlRootTag) {
        mXmlRootTag = xmlRootTag;
    }

    @Override
    protected GetPushNotificationSettingsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetPushNotificationSettingsResponse response = new GetPushNotificationSettingsResponse();
        parseResponse(mXmlRootTag, response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetPushNotificationSettingsResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        response.setSubscribedToPushNotifications(getBoolean(parser, "stpn", false));
        response.setPushNotificationsPaused(getBoolean(parser, "pnp", false));
        // The paused state is held as an integer of bit flags, and it defaults to 0 when the npb
        // attribute is absent.
        response.setNotificationsPausedBits(getInteger(parser, "npb", 0));
    }
}
