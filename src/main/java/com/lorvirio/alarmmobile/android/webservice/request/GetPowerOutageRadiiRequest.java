/*
 * Builds the token-authenticated "GetPowerOutageRadii" call. It posts nothing of its own and
 * parses the reply into a GetPowerOutageRadiiResponse with a new PowerOutageRadiiResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.PowerOutageRadiiResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageRadiiResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An GetPowerOutageRadii request.
 */
public class GetPowerOutageRadiiRequest extends BaseTokenRequest<GetPowerOutageRadiiResponse> {


    public GetPowerOutageRadiiRequest(int storedToken) {
        super(storedToken);
    }

    @Override
    protected GetPowerOutageRadiiResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Each call creates its own parser, so this request holds no state between parses.
        return new PowerOutageRadiiResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetPowerOutageRadii";
    }
}
