/*
 * Sends the RequestOnDemandCode token request with no post fields of its own, and reads its XML
 * reply through RequestOnDemandCodeResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.locks.webservice.request;

import com.lorvirio.alarmmobile.android.feature.locks.webservice.parser.RequestOnDemandCodeResponseParser;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.response.RequestOnDemandCodeResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks for a new on-demand code for the current user.
 */
public class RequestOnDemandCodeRequest extends BaseTokenRequest<RequestOnDemandCodeResponse> {

    /**
     * The customer id goes to the token base class, and nothing else is needed to ask for a code.
     */
    public RequestOnDemandCodeRequest(int customerId) {
        super(customerId);
    }

    @Override
    protected String getAction() {
        return "RequestOnDemandCode";
    }

    @Override
    protected RequestOnDemandCodeResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        // A new parser is created for each call, so no parse state carries over between replies.
        return new RequestOnDemandCodeResponseParser().parse(xml);
    }
}
