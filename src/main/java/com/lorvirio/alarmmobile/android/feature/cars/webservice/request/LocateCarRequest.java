/*
 * Builds the token-authenticated "LocateCar" call for one device and parses the reply with
 * LocateCarResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.parser.LocateCarResponseParser;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.LocateCarResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocateCarRequest extends BaseTokenRequest<LocateCarResponse>
{
    public LocateCarRequest(int customerId, int deviceId)
    {
        super(customerId);
        // Unlike GetAllTripsRequest, the device id is only posted here. It is not kept in a field
        // or set on the response.
        setPostData("DeviceId", Integer.toString(deviceId));
    }

    @Override
    protected String getAction()
    {
        return "LocateCar";
    }

    @Override
    protected LocateCarResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        return new LocateCarResponseParser().parse(xpp);
    }
}
