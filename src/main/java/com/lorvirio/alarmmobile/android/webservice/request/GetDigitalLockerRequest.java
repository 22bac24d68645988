/*
 * Builds the token-authenticated digital locker call with no posted fields of its own. It reads
 * the reply into a GetDigitalLockerResponse with a new GetDigitalLockerResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.GetDigitalLockerResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetDigitalLockerResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A GetDigitalLockerRequest
 */
public class GetDigitalLockerRequest extends BaseTokenRequest<GetDigitalLockerResponse> {

    public GetDigitalLockerRequest(int tempToken) {
        // Although named tempToken, this argument goes to the same base constructor that receives
        // storedToken in the sibling requests.
        super(tempToken);
    }

    @Override
    protected GetDigitalLockerResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetDigitalLockerResponseParser().parse(parser);
    }
    
    @Override
    protected String getAction() {
    	// The server action is "GetDigitalLockerItems", which is longer than the class name.
    	return "GetDigitalLockerItems";
    }
}
