/*
 * Parses the lwsr response, adding a token and an integer result to the base attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.LoginWithSessionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginWithSessionResponseParser extends BaseResponseParser<LoginWithSessionResponse> {

    @Override
    protected LoginWithSessionResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        LoginWithSessionResponse response = new LoginWithSessionResponse();
        parseResponse("lwsr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(LoginWithSessionResponse response, XmlPullParser xpp) {
        super.parseAttributes(response, xpp);
        // getAttributeValue returns null when slt is missing, and that null is stored as is.
        response.setSeamlessLoginToken(xpp.getAttributeValue(null, "slt"));
        // A missing or non-numeric lr attribute makes Integer.parseInt throw
        // NumberFormatException, which ends the whole parse.
        response.setLoginResult(Integer.parseInt(xpp.getAttributeValue(null, "lr")));
    }

}
