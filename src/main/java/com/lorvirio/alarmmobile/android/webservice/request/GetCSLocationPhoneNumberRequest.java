/*
 * Builds the token-authenticated "GetCSLocationPhoneNumber" call with no posted fields of its own.
 * It parses the reply with GetCSLocationPhoneNumberParser from the csintegration package and asks
 * for the long HTTP timeout.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSLocationPhoneNumberParser;
import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSLocationPhoneNumberResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An CS Location Phone Number Request.
 */
public class GetCSLocationPhoneNumberRequest extends BaseTokenRequest<GetCSLocationPhoneNumberResponse> {


    public GetCSLocationPhoneNumberRequest(int storedToken) {
        super(storedToken);

    }

    @Override
    protected GetCSLocationPhoneNumberResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetCSLocationPhoneNumberParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetCSLocationPhoneNumber";
    }

    /**
     * Returns true for every instance. Among the requests here, this is the only one that
     * overrides useLongHttpTimeout.
     */
    @Override
    public boolean useLongHttpTimeout() {
        return true;
    }

}
