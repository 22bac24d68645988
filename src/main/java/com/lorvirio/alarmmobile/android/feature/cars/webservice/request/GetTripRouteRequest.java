/*
 * Builds the token-authenticated "GetTripRoute" call for one trip and parses the reply with
 * GetTripRouteResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetTripRouteResponseParser;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetTripRouteRequest extends BaseTokenRequest<GetTripRouteResponse>
{
    public GetTripRouteRequest(int customerId, long tripId)
    {
        super(customerId);
        // The trip id is a long, so Long.toString keeps its full range in the posted value.
        setPostData("TripId", Long.toString(tripId));
    }

    @Override
    protected String getAction()
    {
        return "GetTripRoute";
    }

    @Override
    protected GetTripRouteResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        return new GetTripRouteResponseParser().parse(xpp);
    }
}
