/*
 * Polls the server through the UberPoll action using only the security token. The constructor
 * fixes ShouldIncludeHomeViewData to false, and doParseXml reads the reply with a new
 * UberPollResponseParser. useLongHttpTimeout returns true, so this request asks for the long HTTP
 * timeout.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.UberPollResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UberPollRequest extends BaseTokenRequest<UberPollResponse> {

    public UberPollRequest(int securityToken) {
        super(securityToken);
        // Callers cannot turn this flag on; every poll sends false.
        setPostData("ShouldIncludeHomeViewData", Boolean.toString(false));
    }

    @Override
    protected UberPollResponse doParseXml(XmlPullParser xml) throws XmlPullParserException, IOException {
        UberPollResponseParser parser = new UberPollResponseParser();
        return parser.parse(xml);
    }

    @Override
    protected String getAction() {
        return "UberPoll";
    }

    @Override
    public boolean useLongHttpTimeout() {
        return true;
    }
}
