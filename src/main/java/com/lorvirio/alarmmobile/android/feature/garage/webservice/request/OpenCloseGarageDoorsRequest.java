/*
 * Sends the OpenCloseGarageDoors action for a customer with three post fields. These are the door
 * ids joined by StringUtils.buildIntegerList, the desired state as a decimal string, and the
 * pending-command flag. The reply is parsed by OpenCloseGarageDoorsResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.request;

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.OpenCloseGarageDoorsResponseParser;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.OpenCloseGarageDoorsResponse;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OpenCloseGarageDoorsRequest extends BaseTokenRequest<OpenCloseGarageDoorsResponse>
{
    public OpenCloseGarageDoorsRequest(int customerId, ArrayList<Integer> garageDoorList, int desiredGarageDoorState,
                                       boolean addToPendingCommands)
    {
        super(customerId);
        // Every door in the list is sent with the same desired state; for example, ids 4 and 7
        // with state 3 ask for both doors to reach 3.
        setPostData("GarageDoorsList", StringUtils.buildIntegerList(garageDoorList));
        setPostData("DesiredStatus", Integer.toString(desiredGarageDoorState));
        // Boolean.toString gives the lowercase text true or false.
        setPostData("AddToPendingCommands", Boolean.toString(addToPendingCommands));
    }

    @Override
    protected OpenCloseGarageDoorsResponse doParseXml(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        OpenCloseGarageDoorsResponseParser parser = new OpenCloseGarageDoorsResponseParser();
        return parser.parse(xpp);
    }

    @Override
    protected String getAction()
    {
        return "OpenCloseGarageDoors";
    }
}
