/*
 * Sends the AcknowledgeTroubleBeeps action for a session without adding any post data of its own.
 * The reply is parsed through AcknowledgeTroubleBeepParser.
 */
package com.lorvirio.alarmmobile.android.feature.silencetroublebeeps.webservice;

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AcknowledgeTroubleBeepRequest extends BaseTokenRequest<AcknowledgeTroubleBeepResponse> {

    public AcknowledgeTroubleBeepRequest(int sessionId) {
        super(sessionId);
    }

    @Override
    protected String getAction() {
        return "AcknowledgeTroubleBeeps";
    }

    @Override
    protected AcknowledgeTroubleBeepResponse doParseXml(XmlPullParser parser)
            throws XmlPullParserException, IOException {

        // A new parser is made for each reply.
        return new AcknowledgeTroubleBeepParser().parse(parser);
    }
}
