/*
 * Builds the token-authenticated "GetAllTrips" call for one device. The constructor posts the
 * device id, and doParseXml hands the XML to GetAllTripsResponseParser, then stamps that same
 * device id onto the parsed response.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.GetAllTripsResponseParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetAllTripsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllTripsRequest extends BaseTokenRequest<GetAllTripsResponse>
{
    private final int mDeviceId;

    public GetAllTripsRequest(int customerId, int deviceId)
    {
        super(customerId);
        mDeviceId = deviceId;
        setPostData("DeviceId", Integer.toString(deviceId));
    }

    @Override
    protected String getAction()
    {
        return "GetAllTrips";
    }

    @Override
    protected GetAllTripsResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        GetAllTripsResponse response = new GetAllTripsResponseParser().parse(xpp);
        // The device id is copied from the request, so whoever receives the response knows which
        // device the trip list was asked for.
        response.setDeviceId(mDeviceId);
        return response;
    }
}
