/*
 * Builds the terms and conditions response. The billing base parser fills the shared fields from
 * the "gtr" root. parseAttributes then adds the terms text itself.
 */
package com.lorvirio.alarmmobile.android.webservice.parser;

import com.lorvirio.alarmmobile.android.webservice.response.GetTermsResponse;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "gtr" terms and conditions response.
 */
public class GetTermsResponseParser extends BaseBillingResponseParser<GetTermsResponse> {

    @Override
    protected GetTermsResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        GetTermsResponse response = new GetTermsResponse();
        parseResponse("gtr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(GetTermsResponse response, XmlPullParser parser) {
        // Without the super call the shared billing attributes would not be read.
        super.parseAttributes(response, parser);
        // Absent terms give an empty string rather than null.
        response.setTermsAndConditions(getString(parser, "tac", ""));
    }
}
