/*
 * Describes the GetTerms call, which posts no fields of its own and turns the reply into a
 * GetTermsResponse through a new GetTermsResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetTermsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetTermsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTermsRequest extends BaseTokenRequest<GetTermsResponse> {

    public GetTermsRequest(final int requestId) {
        super(requestId);
    }

    @Override
    protected GetTermsResponse doParseXml(final XmlPullParser parser) throws XmlPullParserException, IOException {
        // A fresh parser is made on each call, so no parser instance is shared between replies.
        return new GetTermsResponseParser().parse(parser);
    }

    @Override
    protected String getAction() { return "GetTerms"; }
}
