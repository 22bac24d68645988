/*
 * Builds the token-authenticated "GetPowerOutageData" call for one radius value and parses the
 * reply with a new PowerOutageDataResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.webservice.parser.PowerOutageDataResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerOutageDataResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetPowerOutageDataRequest extends BaseTokenRequest<GetPowerOutageDataResponse> {
    public GetPowerOutageDataRequest(int storedToken, int radius) {
        super(storedToken);
        // The radius is posted as decimal text, so 10 becomes "10". There is no range check, and
        // zero or negative values are posted as given.
        setPostData("Radius", Integer.toString(radius));
    }

    @Override
    protected GetPowerOutageDataResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new PowerOutageDataResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetPowerOutageData";
    }

}
