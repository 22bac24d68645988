/*
 * Parses the reply to the all-fences request. doParse creates the response and runs the base
 * parseResponse with the "gaffcr" tag name. The parseInnerNode override takes a child named "gfl",
 * reads it with a GeoFenceItemListParser and stores the resulting list. Every other child name
 * goes on to the base handler, so any inner nodes the base parser knows are still handled.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GeoFenceItemListParser;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetAllFencesForCustomerResponseParser extends BaseResponseParser<GetAllFencesForCustomerResponse> {

    @Override
    protected GetAllFencesForCustomerResponse doParse(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        GetAllFencesForCustomerResponse response = new GetAllFencesForCustomerResponse();
        parseResponse("gaffcr", response, parser);
        return response;
    }

    @Override
    protected void parseInnerNode(String nodeName, GetAllFencesForCustomerResponse response,
                                  XmlPullParser currentNode) throws IOException, XmlPullParserException {
        switch (nodeName) {
            case("gfl"):
                GeoFenceItemListParser parser = new GeoFenceItemListParser();
                ArrayList<GeoFenceItem> list = parser.parse(currentNode);
                // The list is replaced, not merged, so a second "gfl" node would discard the items
                // read from the first.
                response.setGeoFencesList(list);
                break;
            default:
                // Falling through to the base class keeps its handling of any child nodes other
                // than the fence list.
                super.parseInnerNode(nodeName, response, currentNode);
        }
    }
}
