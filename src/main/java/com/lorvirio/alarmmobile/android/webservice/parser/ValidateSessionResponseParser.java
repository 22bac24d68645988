/*
 * Builds a ValidateSessionResponse from the "vsr" element through the inherited parseResponse,
 * adding one flag from the "siv" attribute to the base response fields.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.ValidateSessionResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValidateSessionResponseParser extends BaseResponseParser<ValidateSessionResponse> {

    @Override
    protected ValidateSessionResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        ValidateSessionResponse validateSessionResponse = new ValidateSessionResponse();
        parseResponse("vsr", validateSessionResponse, xpp);
        return validateSessionResponse;
    }

    @Override
    protected void parseAttributes(ValidateSessionResponse validateSessionResponse, XmlPullParser xpp) {
        super.parseAttributes(validateSessionResponse, xpp);
        // The default passed is false, so a reply without siv is treated as an invalid session.
        validateSessionResponse.setSessionIsValid(getBoolean(xpp, "siv", false));
    }
}
