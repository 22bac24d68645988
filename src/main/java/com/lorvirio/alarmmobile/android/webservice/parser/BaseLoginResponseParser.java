/*
 * Shared parsing for login-type responses of type T. parseResponse walks the stream from the
 * response's opening tag to its matching end tag, sending that tag's attributes to parseAttributes
 * and every other start tag to parseInnerNode. Subclasses extend either hook and call super to
 * keep the base fields. parseAttributes fills the session token, login result, version,
 * legal-agreement, recency and engagement-state fields from short attribute keys.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser.AmbientCareReceiverDataParser;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.businessobject.UserEngagementStateEnum;
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginResponse;
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class BaseLoginResponseParser<T extends BaseLoginResponse> extends BaseParser<T> {
    protected void parseResponse(String elementName, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Captured while on the opening tag. XmlPullParser gives a start tag and its matching end
        // tag the same depth, so end tags of nested children never stop the loop.
        int depth = parser.getDepth();

        while (true) {
            int eventType = parser.getEventType();

            if (eventType == XmlPullParser.START_TAG) {
                String nodeName = parser.getName();

                if (nodeName.equals(elementName)) {
                    parseAttributes(response, parser);
                } else {
                    parseInnerNode(nodeName, response, parser);
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }

            // nextTag skips only whitespace, and any other text between tags raises
            // XmlPullParserException.
            parser.nextTag();
        }
    }

    /**
     * Only acr is handled here and every other name is ignored. Subclasses override this and fall
     * through to super to keep acr.
     */
    protected void parseInnerNode(String name, T response, XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("acr".equals(name)) {
            response.setAmbientCareReceiverData(new AmbientCareReceiverDataParser().parse(parser));
        }
    }

    protected void parseAttributes(T response, XmlPullParser parser) {
        response.setSessionToken(getAttributeValue(parser, null, "st", null));
        // Integer and boolean keys go through helpers that take a fallback as their last argument,
        // such as 2 for lr and 0 for cvs.
        response.setLoginResult(getInteger(parser, "lr", 2));
        response.setClientVersionStatus(getInteger(parser, "cvs", 0));
        response.setNewVersionDownloadUrl(getAttributeValue(parser, null, "nvdu", null));
        response.setLegalAgreementsMessage(getAttributeValue(parser, null, "lam", ""));
        response.setHasAcceptedLegalAgreements(getBoolean(parser, "hala", false));
        response.setHasLoggedInRecently(getBoolean(parser, "hlir", true));
        // The raw ms integer, with fallback 0, is mapped to the enum by fromInt.
        response.setUserEngagementStateEnum(UserEngagementStateEnum.fromInt(getInteger(parser, "ms", 0)));
    }
}
