/*
 * Parses the refer-a-friend reply rooted at grafr, copying five text attributes onto the response
 * after the base ones.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetReferAFriendResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetReferAFriendResponseParser extends BaseResponseParser<GetReferAFriendResponse> {
    @Override
    protected GetReferAFriendResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetReferAFriendResponse response = new GetReferAFriendResponse();
        parseResponse("grafr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetReferAFriendResponse response, XmlPullParser parser) {
        super.parseAttributes(response, parser);
        // These reads call XmlPullParser.getAttributeValue directly with no default, so any
        // missing attribute leaves its field null rather than empty. Callers must therefore handle
        // null for all five.
        response.setDealerImage(parser.getAttributeValue(null, "di"));
        response.setEmailMessage(parser.getAttributeValue(null, "em"));
        response.setEmailSubject(parser.getAttributeValue(null, "es"));
        response.setFeaturePageTitle(parser.getAttributeValue(null, "fpt"));
        response.setFeaturePageMessage(parser.getAttributeValue(null, "fpm"));
    }
}
