/*
 * Builds a NewUserSetupData from an XML pull parser positioned on the response element. doParse
 * walks the start tags until the end tag at the depth where it began. The nusd element's
 * attributes fill the geofence, radius, login and address fields. The nssl and aod children are
 * handed to the notification subscription and analytics onboarding parsers.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser.AnalyticsOnboardingDataParser;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.parser.NotificationSubscriptionListParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses NewUserSetupData webservice response.
 */

public class NewUserSetupDataParser extends BaseParser<NewUserSetupData> {

    @Override
    protected NewUserSetupData doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Starts from the empty object, so a response without some of these tags still returns a
        // usable object with the default values.
        NewUserSetupData data = NewUserSetupData.Companion.getEmptyObject();
        String tagName;
        // Records the starting depth so the loop stops only at the closing tag of the element it
        // began on, not at the end tag of some nested child.
        final int startDepth = parser.getDepth();

        while (true) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {
                tagName = parser.getName();

                // Tag names not listed here are skipped, and the loop goes on to the next tag.
                switch (tagName) {
                    case "nusd":
                        parseAttributes(data, parser);
                        break;

                    case "nssl":
                        data.setNotificationSubscriptions(new NotificationSubscriptionListParser().parse(parser));
                        break;

                    case "aod":
                        data.setAnalyticsOnboardingData(new AnalyticsOnboardingDataParser().parse(parser));
                        break;
                }

            } else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == startDepth) {
                break;
            }

            // nextTag skips whitespace and throws XmlPullParserException if the next event is
            // neither a start tag nor an end tag.
            parser.nextTag();
        }

        return data;
    }

    protected void parseAttributes(NewUserSetupData data, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Missing coordinates default to 0.0.
        data.setGeoFenceLatitude(getDouble(parser, "gfla", 0.0));
        data.setGeoFenceLongitude(getDouble(parser, "gflo", 0.0));
        // Missing radii default to -1.0, not 0.0.
        data.setMinRadius(getDouble(parser, "minr", -1.0));
        data.setDefaultRadius(getDouble(parser, "defr", -1.0));
        data.setMaxRadius(getDouble(parser, "maxr", -1.0));
        // Missing boolean flags default to false, and a missing street address defaults to the
        // empty string.
        data.setPrimaryLogin(getBoolean(parser, "ipl", false));
        data.setCommercial(getBoolean(parser, "ic", false));
        data.setStreetAddress(getString(parser, "sa", ""));
        data.setShouldShowAddDevice(getBoolean(parser, "ssad", false));
    }
}
