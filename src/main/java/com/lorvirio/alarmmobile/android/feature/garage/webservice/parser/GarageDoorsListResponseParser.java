/*
 * Parses the garage door list response. doParse creates an empty GetGarageDoorsListResponse and
 * hands it to the base parseResponse with gdlr as the root element. An inner gdil node is read as
 * a list of gdi items and stored on the response. Attributes and every other node name are left to
 * the base parser.
 */
package com.lorvirio.alarmmobile.android.feature.garage.webservice.parser;

import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GarageDoorsListResponseParser extends BaseResponseParser<GetGarageDoorsListResponse>
{
    @Override
    protected GetGarageDoorsListResponse doParse(XmlPullParser xpp) throws XmlPullParserException, IOException
    {
        GetGarageDoorsListResponse response = new GetGarageDoorsListResponse();
        parseResponse("gdlr", response, xpp);
        return response;
    }

    @Override
    protected void parseAttributes(GetGarageDoorsListResponse response, XmlPullParser xpp)
    {
        // No garage-specific attributes are read here.
        super.parseAttributes(response, xpp);
    }

    @Override
    protected void parseInnerNode(String nodeName, GetGarageDoorsListResponse response, XmlPullParser xpp)
        throws IOException, XmlPullParserException
    {
        switch (nodeName)
        {
            case "gdil":
            {
                // The no-argument constructor means each list entry must be a gdi element to be
                // parsed as an item.
                GarageDoorItemListParser garageDoorItemListParser = new GarageDoorItemListParser();
                ArrayList<GarageDoorItem> garageDoorItemList = garageDoorItemListParser.parse(xpp);
                response.setGarageDoorsList(garageDoorItemList);
                break;
            }
            // Nodes other than gdil fall through to the base, so the response fields it handles
            // are still parsed.
            default:{ super.parseInnerNode(nodeName, response, xpp); }
        }
    }
}
