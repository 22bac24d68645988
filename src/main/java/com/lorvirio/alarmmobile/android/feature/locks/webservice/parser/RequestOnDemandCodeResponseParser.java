/*
 * Creates a RequestOnDemandCodeResponse for the rodcr element and adds the code and its expiration
 * to the base attributes that BaseResponseParser reads.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.RequestOnDemandCodeResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the "rodcr" response: the code ("odc") and its UTC expiration ("odce").
 */
public class RequestOnDemandCodeResponseParser extends BaseResponseParser<RequestOnDemandCodeResponse> {

    @Override
    protected RequestOnDemandCodeResponse doParse(XmlPullParser parser) throws XmlPullParserException, IOException {
        RequestOnDemandCodeResponse response = new RequestOnDemandCodeResponse();
        parseResponse("rodcr", response, parser);
        return response;
    }

    @Override
    protected void parseAttributes(RequestOnDemandCodeResponse response, XmlPullParser parser) {
        // The base attributes are read first, then the two code fields.
        super.parseAttributes(response, parser);
        // A missing attribute gives an empty string rather than null, so callers can test for an
        // empty value.
        response.setOnDemandCode(getString(parser, "odc", ""));
        response.setOnDemandCodeExpirationUtc(getString(parser, "odce", ""));
    }
}
