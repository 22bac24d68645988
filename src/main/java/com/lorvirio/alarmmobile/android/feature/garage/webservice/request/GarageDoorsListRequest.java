/*
 * Requests the garage door list for a customer under the action name GetGarageDoorList. The XML
 * reply is parsed through GarageDoorsListResponseParser into a GetGarageDoorsListResponse.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.request;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorsListResponseParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GarageDoorsListRequest extends BaseTokenRequest<GetGarageDoorsListResponse>
{
    public GarageDoorsListRequest(int customerId)
    {
        super(customerId);
    }

    public GarageDoorsListRequest(int customerId, boolean validateAgainstServer, boolean showServerErrorDialog)
    {
        // Both flags are passed unchanged to the base token request, and the one-argument
        // constructor leaves them to the base defaults.
        super(customerId, validateAgainstServer, showServerErrorDialog);
    }

    @Override
    protected GetGarageDoorsListResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        // A new parser is created for each reply, so no parse state carries over between calls.
        GarageDoorsListResponseParser parser = new GarageDoorsListResponseParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getAction()
    {
        return "GetGarageDoorList";
    }
}
