/*
 * Assembles a CustomerLoginInfo from a login payload. doParse starts from an empty object and
 * walks the stream up to the end tag at its starting depth. cli supplies flat settings through
 * parseAttributes, while dbr, gdr and gpnsr children each go to their own response parser and are
 * stored on the object. Other tags are stepped through and ignored. If none of these tags appear,
 * the object comes back with its empty defaults.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CustomerLoginInfoParser extends BaseParser<CustomerLoginInfo> {
    @Override
    protected CustomerLoginInfo doParse(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Any field missing from the XML keeps the value getEmptyObject gave it.
        CustomerLoginInfo customerLoginInfo = CustomerLoginInfo.Companion.getEmptyObject();

        // The matching end tag shares this depth, which ends the loop there. Deeper end tags are
        // passed over.
        int depth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {

                String nodeName = parser.getName();

                // Names not listed are ignored, but the loop still visits their children.
                switch (nodeName) {
                    case "cli":
                        parseAttributes(customerLoginInfo, parser);
                        break;
                    case "dbr":
                        DealerBrandingResponseParser dealerBrandingResponseParser = new DealerBrandingResponseParser();
                        customerLoginInfo.setDealerBrandingResponse(dealerBrandingResponseParser.parse(parser));
                        break;
                    case "gdr":
                        DashboardResponseParser dashboardResponseParser = new DashboardResponseParser();
                        customerLoginInfo.setDashboardResponse(dashboardResponseParser.parse(parser));
                        break;
                    case "gpnsr":
                        GetPushNotificationSettingsResponseParser getPushNotificationSettingsResponseParser = new GetPushNotificationSettingsResponseParser();
                        customerLoginInfo.setPushNotificationSettingsResponse(getPushNotificationSettingsResponseParser.parse(parser));
                        break;
                }

            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }

            // nextTag throws XmlPullParserException on non-whitespace text between tags.
            parser.nextTag();
        }

        return customerLoginInfo;
    }

    /**
     * Reads only the cli tag's attributes. Strings fall back to empty text, flags to false and the
     * integer to 0.
     */
    protected void parseAttributes(CustomerLoginInfo customerLoginInfo, XmlPullParser parser) throws IOException, XmlPullParserException {
        customerLoginInfo.setShouldShowWhatsNew(getBoolean(parser, "sswn", false));
        customerLoginInfo.setWebSocketToken(getString(parser, "wst", ""));
        customerLoginInfo.setWebSocketTokenVersion(getString(parser, "wstv", ""));
        customerLoginInfo.setPrivacyScreenButtonLabel(getString(parser, "psbl", ""));
        customerLoginInfo.setPrivacyScreenLabel(getString(parser, "psl", ""));
        customerLoginInfo.setShowPrivacyScreen(getBoolean(parser, "sps", false));
        customerLoginInfo.setWebSocketEndPoint(getString(parser, "wsep", ""));
        customerLoginInfo.setThirdPartyAnalyticsAuthStatusRaw(getInteger(parser, "tpaas", 0));
        customerLoginInfo.setAlarmModeEventsFilter(getString(parser, "amef", ""));

    }
}
