/*
 * Checks a session token through the ValidateSession action. No post fields are added beyond what
 * the base token request sets up. doParseXml reads the reply with a new
 * ValidateSessionResponseParser, and getAction names the action.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.ValidateSessionResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.ValidateSessionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValidateSessionRequest extends BaseTokenRequest<ValidateSessionResponse> {

    /**
     * Only the token is passed on; this constructor adds nothing else.
     */
    public ValidateSessionRequest(int securityToken) {
        super(securityToken);
    }

    @Override
    protected ValidateSessionResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        ValidateSessionResponseParser parser = new ValidateSessionResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "ValidateSession";
    }
}
