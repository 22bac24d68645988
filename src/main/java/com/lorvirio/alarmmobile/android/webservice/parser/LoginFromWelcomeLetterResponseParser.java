/*
 * Reads a welcome-letter login response by walking the element where the parser starts and every
 * tag inside it. The lfwlr start tag supplies attributes, while cpl and cli subtrees are handed to
 * their own parsers and stored on the response. The walk ends at the end tag whose depth equals
 * the starting depth.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.LoginFromWelcomeLetterResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.CustomerPermissionItemListParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginFromWelcomeLetterResponseParser extends BaseLoginResponseParser<LoginFromWelcomeLetterResponse> {

    @Override
    protected LoginFromWelcomeLetterResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {

        LoginFromWelcomeLetterResponse response = new LoginFromWelcomeLetterResponse();

        // Depth is captured before the cursor moves so the loop can spot the starting element's
        // end tag; an XmlPullParser end tag reports the same depth as its start tag, so the end
        // tags of nested elements never match.
        int depth = xpp.getDepth();

        while (true) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {

                String nodeName = xpp.getName();

                if (nodeName.equals("lfwlr")) {
                    parseAttributes(response, xpp);
                } else if (nodeName.equals("cpl")) {
                    CustomerPermissionItemListParser customerPermissionParser = new CustomerPermissionItemListParser();
                    response.setCustomerPermissions(customerPermissionParser.parse(xpp));
                } else if (nodeName.equals("cli")) {
                    CustomerLoginInfoParser customerLoginInfoParser = new CustomerLoginInfoParser();
                    response.setCustomerLoginInfo(customerLoginInfoParser.parse(xpp));
                }

            } else if (xpp.getEventType() == XmlPullParser.END_TAG) {
                if (xpp.getDepth() == depth) {
                    break;
                }
            }

            // nextTag skips only whitespace, so text content between tags makes it throw
            // XmlPullParserException; after a cpl or cli sub-parse it moves on from wherever that
            // parser left the cursor.
            xpp.nextTag();

        }

        return response;
    }

    @Override
    protected void parseAttributes(LoginFromWelcomeLetterResponse response, XmlPullParser xpp) {
        // The base class reads its shared attributes first; then slt and asu stay null when
        // absent, and dcid becomes -1.
        super.parseAttributes(response, xpp);
        response.setSeamlessLoginToken(getAttributeValue(xpp, null, "slt", null));
        response.setDefaultCustomerId(getInteger(xpp, "dcid", -1));
        response.setAccountSetupUrl(getAttributeValue(xpp, null, "asu", null));
    }

}
