/*
 * Builds the token-authenticated "GetIrrigationDetails" call with no posted fields of its own.
 * GetIrrigationDetailsResponseParser from the irrigation feature package parses the reply.
 */
package com.lorvirio.alarmmobile.android.webservice.request;

import com.lorvirio.alarmmobile.android.feature.irrigation.parser.GetIrrigationDetailsResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An GetIrrigationDetails request.
 */
public class GetIrrigationDetailsRequest extends BaseTokenRequest<GetIrrigationDetailsResponse> {


    /**
     * Uses the one-argument base constructor, which leaves the two extra base-class flags at the
     * base defaults.
     */
    public GetIrrigationDetailsRequest(int storedToken) {
        super(storedToken);
    }

    /**
     * Forwards all three arguments unchanged, in the same order as the flag constructor of
     * GetDoorbellCameraListRequest. Here the third parameter is named error.
     */
    public GetIrrigationDetailsRequest(final int authToken, boolean useCachedToken, final boolean error) {
        super(authToken, useCachedToken, error);
    }

    @Override
    protected GetIrrigationDetailsResponse doParseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
        return new GetIrrigationDetailsResponseParser().parse(parser);
    }

    @Override
    protected String getAction() {
        return "GetIrrigationDetails";
    }
}
