/*
 * Builds the token-authenticated "GetCarsList" call with no extra post fields, and turns the reply
 * into a GetCarsListResponse through GetCarsListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetCarsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetCarsListRequest extends BaseTokenRequest<GetCarsListResponse>
{
    public GetCarsListRequest(boolean getCarIssueItemList, int customerId, boolean skipEnrollment)
    {
        // The argument order differs from this constructor's own order: customerId goes first to
        // the base, followed by the two flags. The base class decides what the flags add to the
        // request.
        super(customerId, getCarIssueItemList, skipEnrollment);
    }

    @Override
    protected String getAction()
    {
        return "GetCarsList";
    }

    @Override
    protected GetCarsListResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        return new GetCarsListResponseParser().parse(xpp);
    }
}
